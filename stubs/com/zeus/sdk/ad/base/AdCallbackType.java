/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    PLAY_FINISH, CLOSE_AD, CLICK_AD
}
