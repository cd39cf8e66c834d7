/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk;

public interface DataCallback {
    void onSuccess(Object data);

    void onFailed(int code, String msg);
}
