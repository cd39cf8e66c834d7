/*
 * Bridges script code to an Android game SDK: onRegisterScript stores the activity and registers
 * named script functions for payment, ads, analytics and SDK utilities, while the other static
 * methods forward activity lifecycle events to AresSDK. SDK setup happens only when a script calls
 * Yunbu.init, and results go back to scripts through ModScript.doCallback. The rewarded-ad outcome
 * is tracked in the shared adState and reported as Yunbu.onMoviePlayed, either when the ad closes
 * or when the activity resumes, depending on rewardMode.
 */
package com.teltavel.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavel.engine.ModLayout;
import com.teltavel.engine.ModLog;
import com.teltavel.engine.ModScript;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

class Yunbu {
    private static int STATE_IDLE = 0;
    private static int STATE_PLAYING = 1;
    private static int STATE_REWARDED = 2;
    private static int MODE_IMMEDIATE = 0;
    private static int MODE_DEFERRED = 1;
    /**
     * Moves from STATE_IDLE to STATE_PLAYING when a video is started, to STATE_REWARDED on a
     * finished video or an interstitial click, and back to STATE_IDLE once the result has been
     * reported.
     */
    private static int adState = STATE_IDLE;
    /**
     * MODE_IMMEDIATE reports the ad result from the close-ad callback and MODE_DEFERRED reports it
     * from onResume; scripts set it as a plain int, and with a value other than 0 or 1 neither
     * path reports and adState is never reset.
     */
    private static int rewardMode = MODE_DEFERRED;
    /**
     * Set by onRegisterScript and read by the registered functions that need an activity; they
     * reach it through this static field rather than through the parameter.
     */
    private static Activity activity = null;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(final Configuration configuration) {
        AresSDK.getInstance().onConfigurationChanged(configuration);
    }

    public static void onDestroy() {
        AresSDK.getInstance().onDestroy();
    }

    public static void onNewIntent(final Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        AresSDK.getInstance().onPause();
    }

    /**
     * The activity is stored before any function is registered, so every closure below reads the
     * stored one through the static field.
     */
    public static void onRegisterScript(final Activity activity) {
        Yunbu.activity = activity;
        ScriptEngine.register("Yunbu.init", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // SDK setup runs through ModScript.post instead of directly inside the script
                // call; AresSDK.onCreate is invoked only here, after the platform and ad SDKs have
                // received their listeners, not from a lifecycle method of this class.
                ModScript.post(new Runnable() {
                    @Override
                    public void run() {
                        // This listener acts only on init and pay results; login, logout and
                        // account switch events are ignored.
                        AresPlatform.getInstance().init(Yunbu.activity, new AresInitListener() {
                            @Override
                            public void onInitResult(int code, String msg) {
                                ModLog.i("Yunbu.onInitResult code:" + code + " msg:" + msg);
                            }

                            @Override
                            public void onLoginResult(int code, AresToken token) {

                            }

                            @Override
                            public void onLogout() {

                            }

                            @Override
                            public void onSwitchAccount(AresToken token) {

                            }

                            @Override
                            public void onPayResult(int code, String msg) {
                                ModLog.i("Yunbu.onPayResult code:" + code + " msg:" + msg);

                                // Each handled code produces a callback with a status word and the
                                // raw msg; any other code is only logged and reaches no script.
                                switch (code) {
                                    case 10: // 支付成功
                                        // For a successful payment msg is parsed as JSON, and its
                                        // orderID and productId are reported to SdkTools before
                                        // the script is told.
                                        JSONObject object = JSON.parseObject(msg);
                                        SdkTools.gameReceivePayResultEvent(object.getString("orderID"), object.getString("productId"));

                                        CallbackParams callbackParams = new CallbackParams();
                                        callbackParams.add("succeed");
                                        callbackParams.add(msg);
                                        ModScript.doCallback("Yunbu.onPayResult", callbackParams);
                                        break;
                                    case 11: // 支付失败
                                        callbackParams = new CallbackParams();
                                        callbackParams.add("failed");
                                        callbackParams.add(msg);
                                        ModScript.doCallback("Yunbu.onPayResult", callbackParams);
                                        break;
                                    case 33: // 支付取消
                                        callbackParams = new CallbackParams();
                                        callbackParams.add("cancel");
                                        callbackParams.add(msg);
                                        ModScript.doCallback("Yunbu.onPayResult", callbackParams);
                                        break;
                                    case 34: // 支付未知错误
                                        callbackParams = new CallbackParams();
                                        callbackParams.add("unknown");
                                        callbackParams.add(msg);
                                        ModScript.doCallback("Yunbu.onPayResult", callbackParams);
                                        break;
                                }
                            }
                        });

                        // Ad init only logs its result; reward outcomes come from the ad callback
                        // listener registered next, not from onAward.
                        AresAdSdk.getInstance().init(Yunbu.activity, new IAdListener() {
                            @Override
                            public void onInitResult(int code, String msg) {
                                ModLog.i("Yunbu.onAdInitResult code:" + code + " msg:" + msg);
                            }

                            @Override
                            public void onAward(String msg) {

                            }
                        });

                        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
                            @Override
                            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String msg) {
                                ModLog.i("Yunbu.onAdCallback adType:" + adType + " adCallbackType:" + adCallbackType + " eventType:" + msg);

                                // A finished video earns the reward, and so does a click on an
                                // interstitial, even when no video was started and adState was
                                // idle.
                                if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.PLAY_FINISH) {
                                    adState = STATE_REWARDED;
                                } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.CLICK_AD) {
                                    adState = STATE_REWARDED;
                                }

                                // Example in immediate mode: playVidoeAd sets 1, PLAY_FINISH sets
                                // 2, and CLOSE_AD reports true and resets to 0; closing before
                                // PLAY_FINISH leaves 1 and reports false.
                                if (adState > STATE_IDLE && adCallbackType == AdCallbackType.CLOSE_AD && rewardMode == MODE_IMMEDIATE) {
                                    ModScript.doCallback("Yunbu.onMoviePlayed", adState == STATE_REWARDED);
                                    adState = STATE_IDLE;
                                }
                            }
                        });

                        AresSDK.getInstance().onCreate();
                    }
                });
            }
        });
        ScriptEngine.register("Yunbu.exit", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresPlatform.getInstance().exitSDK();
            }
        });
        ScriptEngine.register("Yunbu.pay", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // Missing keys fall back to Bundle defaults: count to 1, coin to 0, price to the 0
                // that Bundle.getInt returns, and the string fields to null.
                Bundle bundle = engine.getBundle();
                PayParams params = new PayParams();
                params.setBuyNum(bundle.getInt("count", 1));
                params.setPrice(bundle.getInt("price"));
                params.setProductId(bundle.getString("productID"));
                params.setProductName(bundle.getString("productName"));
                params.setProductDesc(bundle.getString("productDesc"));
                params.setCoinNum(bundle.getInt("coin", 0));
                params.setExtraMessage(bundle.getString("extraMessage", null));
                params.setOrderID(bundle.getString("orderID", null));
                AresPlatform.getInstance().pay(Yunbu.activity, params);
            }
        });
        ScriptEngine.register("Yunbu.checkPay", new ScriptFunction() {

            @Override
            public void call(ScriptEngine engine) {
                AresPlatform.getInstance().checkPay(new AresPayListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        ModLog.i("Yunbu.onCheckPay result code:" + code + " msg:" + msg);
                        // Only code 10 forwards msg to the script; every other result is just
                        // logged.
                        if (code == 10) {
                            ModScript.doCallback("Yunbu.onCheckPay", msg);
                        }
                    }
                });
            }
        });
        // This function and the next few return their SdkTools result to the script by pushing it
        // onto the engine.
        ScriptEngine.register("Yunbu.getCustomParam", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.getCustomParam());
            }
        });
        ScriptEngine.register("Yunbu.getChannelName", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.getChannelName());
            }
        });
        ScriptEngine.register("Yunbu.isTestEnv", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.isTestEnv());
            }
        });
        ScriptEngine.register("Yunbu.swichState", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.swichState(engine.getString()));
            }
        });
        ScriptEngine.register("Yunbu.skipQQChat", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.skipQQChat(engine.getString()));
            }
        });
        ScriptEngine.register("Yunbu.joinQQGroup", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(SdkTools.joinQQGroup(engine.getString()));
            }
        });
        ScriptEngine.register("Yunbu.gotoMarket", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // Yunbu.onGotoMarket fires each time the SDK calls onAward, with its msg passed
                // through unchanged.
                SdkTools.gotoMarket(new AresAwardCallback() {
                    @Override
                    public void onAward(String msg) {
                        ModScript.doCallback("Yunbu.onGotoMarket", msg);
                    }
                });
            }
        });
        ScriptEngine.register("Yunbu.useRedemptionCode", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                SdkTools.useRedemptionCode(engine.getString(), new DataCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // data is cast to String, so a result of any other type would throw here;
                        // failures are only logged and produce no script callback.
                        onRedemption((String) data);
                    }

                    public void onRedemption(String msg) {
                        ModScript.doCallback("Yunbu.onRedemptionCode", msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ModLog.e("Yunbu.onRedemptionCode failed code:" + code + " msg:" + msg);
                    }
                });
            }
        });
        // Takes 0 for MODE_IMMEDIATE or 1 for MODE_DEFERRED; it can change at any time, and the
        // mode in force when the ad closes or the activity resumes decides which path reports.
        ScriptEngine.register("Yunbu.setRewardMode", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                rewardMode = engine.getInt();
            }
        });
        ScriptEngine.register("Yunbu.showBannerAd", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // The first argument chooses between showing a banner at the bottom for the next
                // argument's placement and closing any banner, in which case no placement is read.
                if (engine.getBoolean()) {
                    String placementID = engine.getString();
                    AresAdSdk.getInstance().showBanner(Yunbu.activity, Gravity.BOTTOM, placementID);
                } else {
                    AresAdSdk.getInstance().closeAd(AdType.BANNER);
                }
            }
        });
        ScriptEngine.register("Yunbu.playInterstitialAd", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // Interstitial playback does not touch adState here; only a click reported later
                // by the ad callback changes it.
                String placementID = engine.getString();
                AresAdSdk.getInstance().showInterstitial(Yunbu.activity, placementID);
            }
        });
        ScriptEngine.register("Yunbu.isNativeAdPlayable", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                String placementID = engine.getString();
                engine.push(AresAdSdk.getInstance().hasNative(placementID));
            }
        });
        ScriptEngine.register("Yunbu.showNativeAd", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                if (engine.getBoolean()) {
                    Bundle bundle = engine.getBundle();
                    // Position defaults to 0,0 and size to the full ModLayout width and height
                    // when the bundle omits them.
                    AresAdSdk.getInstance().showNative(Yunbu.activity, bundle.getString("placementID"),
                            bundle.getInt("x", 0), bundle.getInt("y", 0), bundle.getInt("width", ModLayout.getWidth()),
                            bundle.getInt("height", ModLayout.getHeight()));
                } else {
                    AresAdSdk.getInstance().closeAd(AdType.NATIVE);
                }
            }
        });
        ScriptEngine.register("Yunbu.isVideoAdPlayable", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                String placementID = engine.getString();
                // hasAwardAd returns an ad type, and any type other than NONE counts as playable.
                engine.push(AresAdSdk.getInstance().hasAwardAd(placementID) != AdType.NONE);
            }
        });
        ScriptEngine.register("Yunbu.playVidoeAd", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // The state is set before showVideo so the ad callback and onResume see a video in
                // progress.
                adState = STATE_PLAYING;
                String placementID = engine.getString();
                AresAdSdk.getInstance().showVideo(Yunbu.activity, placementID, true);
            }
        });
        ScriptEngine.register("Yunbu.isIncludeAd", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                engine.push(AresAdSdk.getInstance().isIncludeAd());
            }
        });
        ScriptEngine.register("Yunbu.onBegin", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.startLevel(engine.getString());
            }
        });
        ScriptEngine.register("Yunbu.onCompleted", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.finishLevel(engine.getString());
            }
        });
        ScriptEngine.register("Yunbu.onFailed", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.failLevel(engine.getString());
            }
        });
        ScriptEngine.register("Yunbu.onAddItem", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.bonus(engine.getString(), engine.getInt(), engine.getDouble(0.0), engine.getInt(1));
            }
        });
        ScriptEngine.register("Yunbu.onUseItem", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.use(engine.getString(), engine.getInt(), engine.getDouble(0.0));
            }
        });
        ScriptEngine.register("Yunbu.onChargeSuccess", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                // Java evaluates call arguments left to right, so storing orderId first makes it
                // the first getter called on engine even though pay lists the amount before it.
                String orderId = engine.getString();
                AresAnalyticsAgent.pay(engine.getDouble(0.0), orderId, engine.getInt(1), engine.getDouble(0.0));
            }
        });
        ScriptEngine.register("Yunbu.onEvent", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.onEventValue(engine.getString(), engine.getObject(), engine.getInt(0));
            }
        });
        ScriptEngine.register("Yunbu.setLevel", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.onPlayerLevel(engine.getInt());
            }
        });
        ScriptEngine.register("Yunbu.login", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.onAccountSignIn(engine.getString(), engine.getString());
            }
        });
        ScriptEngine.register("Yunbu.logout", new ScriptFunction() {
            @Override
            public void call(ScriptEngine engine) {
                AresAnalyticsAgent.onAccountSignOff();
            }
        });
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        AresSDK.getInstance().onRestart();
    }

    public static void onResume() {
        AresSDK.getInstance().onResume();

        // Deferred reporting: on returning to the activity after an ad, it reports whether adState
        // reached STATE_REWARDED, so 2 gives true and 1 gives false, then clears the state; in
        // immediate mode this check never fires.
        if (adState > STATE_IDLE && rewardMode == MODE_DEFERRED) {
            ModScript.doCallback("Yunbu.onMoviePlayed", adState == STATE_REWARDED);
            adState = STATE_IDLE;
        }
    }

    public static void onStart() {
        AresSDK.getInstance().onStart();
    }

    public static void onStop() {
        AresSDK.getInstance().onStop();
    }

}
