/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String msg);
}
