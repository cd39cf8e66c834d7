/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;

/**
 * Hands out one instance whose lifecycle methods only log their name, with the intent action,
 * orientation or request results, under the tag AresSDK.
 */
public class AresSDK {
    private static final AresSDK instance = new AresSDK();

    public static AresSDK getInstance() {
        return instance;
    }

    private static void log(String message) {
        Log.i("AresSDK", message);
    }

    public void onCreate() {
        log("onCreate");
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent.getAction());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration configuration) {
        log("onConfigurationChanged " + configuration.orientation);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
