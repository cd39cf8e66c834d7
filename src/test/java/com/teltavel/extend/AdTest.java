/*
 * Drives the Yunbu ad functions from Lua and checks what reaches the Ares ad classes and what
 * comes back to the script. playVideo sets a Yunbu.onMoviePlayed handler that records the reward
 * flag through Test.got, chooses a reward mode and plays placement v1. report then acts as the ad
 * SDK by calling the listener that was handed to AresAdSdk, so each test can feed ad events in any
 * order. The lifecycle test reads the AresSDK log tag to check that each activity callback arrives
 * in order with its arguments.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;

import com.teltavel.engine.ModActivity;
import com.teltavel.engine.ModLayout;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The reward flow, the ads and the lifecycle.
 */
public class AdTest extends ScriptTest {

    private void playVideo(int mode) {
        // The handler is set before the ad plays, because showVideo here reports CLOSE_AD at once.
        // The mode is pasted into the Lua source as a number literal.
        run("Yunbu.onMoviePlayed = function(rewarded) Test.got(tostring(rewarded)) end\n"
                + "Yunbu.setRewardMode(" + mode + ") Yunbu.playVidoeAd('v1')");
    }

    private static void report(AdType adType, AdCallbackType adCallbackType) {
        AresAdSdk.getInstance().callbackListener.onAdCallback(adType, adCallbackType, "test");
    }

    @Test
    public void immediateModeReportsEachAdOnClose() {
        playVideo(0);
        assertTrue(logs().contains("AresAdSdk showVideo v1 true\n"));
        // The CLOSE_AD that showVideo reports itself comes without a finish, so it gives the
        // first, unrewarded "false".
        assertEquals(Arrays.asList("false"), got);
        report(AdType.VIDEO, AdCallbackType.PLAY_FINISH);
        report(AdType.VIDEO, AdCallbackType.CLOSE_AD);
        // A second close with no new PLAY_FINISH adds nothing, so the list holds exactly two
        // entries.
        report(AdType.VIDEO, AdCallbackType.CLOSE_AD);
        assertEquals(Arrays.asList("false", "true"), got);
    }

    @Test
    public void deferredModeReportsOnceWhenTheActivityResumes() {
        playVideo(1);
        report(AdType.VIDEO, AdCallbackType.PLAY_FINISH);
        report(AdType.VIDEO, AdCallbackType.CLOSE_AD);
        // In mode 1 closing the ad reports nothing yet.
        assertTrue(got.isEmpty());
        controller.pause().resume();
        // The second pause and resume must not repeat the report; the single "true" shows the
        // result is sent once.
        controller.pause().resume();
        assertEquals(Arrays.asList("true"), got);
    }

    @Test
    public void anotherModeReportsNowhere() {
        // With mode 2, nothing arrives even after a resume.
        playVideo(2);
        controller.pause().resume();
        assertTrue(got.isEmpty());
    }

    @Test
    public void clickedInterstitialCountsAsRewarded() {
        playVideo(0);
        // For an interstitial, a click instead of PLAY_FINISH is what makes the following close
        // count as rewarded.
        report(AdType.INTERSTITIAL, AdCallbackType.CLICK_AD);
        report(AdType.INTERSTITIAL, AdCallbackType.CLOSE_AD);
        assertEquals(Arrays.asList("false", "true"), got);
    }

    @Test
    public void playableQueriesReturnTheSdkAnswers() {
        run("Test.got(say(Yunbu.isVideoAdPlayable('v1')) .. ' ' .. say(Yunbu.isNativeAdPlayable('n1')) .. ' ' .. say(Yunbu.isIncludeAd()))");
        // The answers false, AdType.NONE and false all reach the script as booleans, so the AdType
        // is turned into a boolean on the way.
        assertEquals(Arrays.asList("boolean:false boolean:false boolean:false"), got);
        assertTrue(logs().contains("AresAdSdk hasAwardAd v1\nAresAdSdk hasNative n1\nAresAdSdk isIncludeAd\n"));
    }

    @Test
    public void bannerShowsAtTheBottomAndCloses() {
        run("Yunbu.showBannerAd(true, 'b1') Yunbu.showBannerAd(false)");
        // showBannerAd(false) needs no placement and closes the BANNER ad.
        assertTrue(logs().contains("AresAdSdk showBanner " + Gravity.BOTTOM + " b1\nAresAdSdk closeAd BANNER\n"));
    }

    @Test
    public void interstitialIsShown() {
        run("Yunbu.playInterstitialAd('i1')");
        assertTrue(logs().contains("AresAdSdk showInterstitial i1\n"));
    }

    @Test
    public void nativeAdTakesItsFrameOrTheLayoutsAndCloses() {
        run("Yunbu.showNativeAd(true, {placementID='n1', x=10, y=20, width=300, height=100})\n"
                + "Yunbu.showNativeAd(true, {placementID='n2'}) Yunbu.showNativeAd(false)");
        // n2 gives no frame, so the ad is placed at 0,0 with the screen size from ModLayout.
        assertTrue(logs().contains("AresAdSdk showNative n1 10 20 300 100\nAresAdSdk showNative n2 0 0 "
                + ModLayout.getWidth() + " " + ModLayout.getHeight() + "\nAresAdSdk closeAd NATIVE\n"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Clearing the log drops everything setup wrote, so only the calls below are compared.
        ShadowLog.clear();
        ModActivity activity = controller.get();
        controller.pause().stop().restart().resume().newIntent(new Intent("next"));
        shadowOf(activity).callOnActivityResult(1, 2, null);
        Configuration configuration = new Configuration();
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // This is called directly on the activity; the landscape orientation is logged as its int
        // value, 2.
        activity.onConfigurationChanged(configuration);
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        StringBuilder sdk = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AresSDK")) {
            sdk.append(item.msg).append(',');
        }
        // The restart step yields onRestart, onStart and onResume in the order Android calls them.
        assertEquals("onPause,onStop,onRestart,onStart,onResume,onNewIntent next,onActivityResult 1 2,"
                + "onConfigurationChanged 2,onRequestPermissionResult 3 [p] [0],onPause,onStop,onDestroy,", sdk.toString());
    }
}
