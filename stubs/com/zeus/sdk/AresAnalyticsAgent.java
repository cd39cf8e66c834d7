/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk;

import android.util.Log;

/**
 * Writes each call and its arguments, joined by spaces, to the Android info log under the tag
 * AresAnalyticsAgent, and does nothing else.
 */
public class AresAnalyticsAgent {

    private static void log(String message) {
        Log.i("AresAnalyticsAgent", message);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void bonus(String item, int count, double price, int source) {
        log("bonus " + item + " " + count + " " + price + " " + source);
    }

    public static void use(String item, int count, double price) {
        log("use " + item + " " + count + " " + price);
    }

    public static void pay(double money, String orderId, int count, double price) {
        log("pay " + money + " " + orderId + " " + count + " " + price);
    }

    public static void onEventValue(String id, Object attributes, int value) {
        log("onEventValue " + id + " " + attributes + " " + value);
    }

    public static void onPlayerLevel(int level) {
        log("onPlayerLevel " + level);
    }

    public static void onAccountSignIn(String account, String provider) {
        log("onAccountSignIn " + account + " " + provider);
    }

    public static void onAccountSignOff() {
        log("onAccountSignOff");
    }
}
