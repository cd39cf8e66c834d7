/* Stand-in for the Ares SDK, which no registry serves: it logs what reaches it and grants nothing. */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

/**
 * Logs each call under the tag AresAdSdk; init reports code 0 at once, the queries answer false or
 * NONE, and showInterstitial and showVideo report CLOSE_AD to the listener set beforehand by
 * setAdCallbackListener.
 */
public class AresAdSdk {
    private static final AresAdSdk instance = new AresAdSdk();
    /** The listener last handed in, kept so that a test can report another ad event. */
    public IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return instance;
    }

    private static void log(String message) {
        Log.i("AresAdSdk", message);
    }

    public void init(Activity activity, IAdListener listener) {
        log("init");
        listener.onInitResult(0, "stand-in");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        log("setAdCallbackListener");
        callbackListener = listener;
    }

    public void showBanner(Activity activity, int gravity, String placementID) {
        log("showBanner " + gravity + " " + placementID);
    }

    public void showInterstitial(Activity activity, String placementID) {
        log("showInterstitial " + placementID);
        callbackListener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.CLOSE_AD, "stand-in");
    }

    public void showVideo(Activity activity, String placementID, boolean award) {
        log("showVideo " + placementID + " " + award);
        callbackListener.onAdCallback(AdType.VIDEO, AdCallbackType.CLOSE_AD, "stand-in");
    }

    public void showNative(Activity activity, String placementID, int x, int y, int width, int height) {
        log("showNative " + placementID + " " + x + " " + y + " " + width + " " + height);
    }

    public void closeAd(AdType adType) {
        log("closeAd " + adType);
    }

    public boolean hasNative(String placementID) {
        log("hasNative " + placementID);
        return false;
    }

    public AdType hasAwardAd(String placementID) {
        log("hasAwardAd " + placementID);
        return AdType.NONE;
    }

    public boolean isIncludeAd() {
        log("isIncludeAd");
        return false;
    }
}
