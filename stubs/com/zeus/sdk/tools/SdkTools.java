/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.tools;

import android.util.Log;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

public class SdkTools {
    /** The callbacks last handed in, kept so that a test can deliver another answer. */
    public static AresAwardCallback awardCallback;
    public static DataCallback dataCallback;

    private static void log(String message) {
        Log.i("SdkTools", message);
    }

    public static void gameReceivePayResultEvent(String orderID, String productId) {
        log("gameReceivePayResultEvent " + orderID + " " + productId);
    }

    public static String getCustomParam() {
        log("getCustomParam");
        return "stand-in param";
    }

    public static String getChannelName() {
        log("getChannelName");
        return "stand-in channel";
    }

    public static boolean isTestEnv() {
        log("isTestEnv");
        return true;
    }

    public static boolean swichState(String key) {
        log("swichState " + key);
        return false;
    }

    public static boolean skipQQChat(String qq) {
        log("skipQQChat " + qq);
        return false;
    }

    public static boolean joinQQGroup(String key) {
        log("joinQQGroup " + key);
        return false;
    }

    public static void gotoMarket(AresAwardCallback callback) {
        log("gotoMarket");
        awardCallback = callback;
    }

    public static void useRedemptionCode(String code, DataCallback callback) {
        log("useRedemptionCode " + code);
        dataCallback = callback;
        callback.onFailed(-1, "stand-in refuses");
    }
}
