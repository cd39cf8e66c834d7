package com.teltavel.engine;

import android.util.Log;

/**
 * The engine's log, written to android.util.Log under the tag "Mod" unless a tag is given.
 */
public class ModLog {
    private static final String TAG = "Mod";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

}
