/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.base;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.param.PayParams;

public class AresPlatform {
    private static final AresPlatform instance = new AresPlatform();
    private Activity activity;
    /** The listeners last handed in, kept so that a test can deliver another answer. */
    public AresInitListener listener;
    public AresPayListener payListener;

    public static AresPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, AresInitListener listener) {
        Log.i("AresPlatform", "init");
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(0, "stand-in");
    }

    public void pay(Activity activity, PayParams params) {
        Log.i("AresPlatform", "pay " + params);
        listener.onPayResult(11, "unpaid");
    }

    public void checkPay(AresPayListener listener) {
        Log.i("AresPlatform", "checkPay");
        payListener = listener;
        listener.onResult(11, "no order");
    }

    public void exitSDK() {
        Log.i("AresPlatform", "exitSDK");
        activity.finish();
    }
}
