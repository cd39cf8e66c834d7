package com.teltavel.engine;

import android.content.res.Resources;

/**
 * The size in pixels of the screen that the game lays out on.
 */
public class ModLayout {

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

}
