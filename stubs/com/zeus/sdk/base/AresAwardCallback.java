/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String msg);
}
