/*
 * Runs the payment, channel, market, redemption and analytics functions from Lua and checks both
 * the calls the Ares classes log and the values the script receives through Test.got. The Ares
 * classes keep the listeners and callbacks they are given. A test can therefore deliver a later
 * SDK answer by calling AresPlatform's listener or payListener, or SdkTools' awardCallback or
 * dataCallback.
 */
package com.teltavel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.SdkTools;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Init, payment, channel values, market, redemption and analytics.
 */
public class PaymentTest extends ScriptTest {

    @Test
    public void initIsQueuedThenSetsUpTheSdkInOrder() {
        ShadowLog.clear();
        run("Yunbu.init()");
        // Yunbu.init only posts its work to the main looper; nothing has run yet.
        assertFalse(logs().contains("init"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs the queued init. The pattern requires platform init, then ad
        // init, then listener setup, with AresSDK onCreate last.
        assertTrue(logs().matches("(?s).*AresPlatform init\n.*AresAdSdk init\n.*AresAdSdk setAdCallbackListener\nAresSDK onCreate\n"));
    }

    @Test
    public void payReachesTheSdkAndItsResultTheScript() {
        run("Yunbu.onPayResult = function(status, msg) Test.got(status .. ' ' .. msg) end\n"
                + "Yunbu.pay{productID='gold100', productName='Gold', productDesc='100 gold', price=600, coin=100}");
        // price and coin reach the SDK, and the omitted count arrives as 1.
        assertTrue(logs().contains("AresPlatform pay gold100 Gold 100 gold 600 1 100 null null\n"));
        // pay here answers code 11 "unpaid" at once, which the script receives as failed.
        assertEquals(Arrays.asList("failed unpaid"), got);

        String msg = "{\"orderID\":\"o]]1\",\"productId\":\"gold100\"}";
        // Code 10 is success: orderID and productId are read from the msg JSON for SdkTools, and
        // the raw msg reaches the script unchanged.
        AresPlatform.getInstance().listener.onPayResult(10, msg);
        assertTrue(logs().contains("SdkTools gameReceivePayResultEvent o]]1 gold100\n"));
        assertEquals(Arrays.asList("failed unpaid", "succeed " + msg), got);
    }

    @Test
    public void payCodesMapToStatusesAndBadJsonStopsSuccess() {
        run("Yunbu.onPayResult = function(status, msg) Test.got(status .. ' ' .. msg) end");
        AresInitListener listener = AresPlatform.getInstance().listener;
        listener.onPayResult(33, "a");
        listener.onPayResult(34, "b");
        // Code 33 maps to cancel and 34 to unknown, while 12 produces no report.
        listener.onPayResult(12, "c");
        // Malformed JSON with code 10 throws a RuntimeException to the caller, and neither the
        // script nor SdkTools hears of it.
        assertThrows(RuntimeException.class, () -> listener.onPayResult(10, "not json"));
        assertEquals(Arrays.asList("cancel a", "unknown b"), got);
        assertFalse(logs().contains("gameReceivePayResultEvent"));

        run("Yunbu.pay{productID='p', orderID='o', extraMessage='x', count=3}");
        // The omitted name and description become null and the omitted numbers 0; extraMessage and
        // orderID fill the last two fields.
        assertTrue(logs().contains("AresPlatform pay p null null 0 3 0 x o\n"));
    }

    @Test
    public void checkPayReportsOnlyCode10() {
        run("Yunbu.onCheckPay = function(msg) Test.got(msg) end\nYunbu.checkPay()");
        // checkPay's immediate answer has code 11, which does not reach the script.
        assertTrue(got.isEmpty());
        AresPlatform.getInstance().payListener.onResult(10, "order");
        assertEquals(Arrays.asList("order"), got);
    }

    @Test
    public void exitFinishesTheActivity() {
        run("Yunbu.exit()");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void channelValuesAndQqReturnTheSdkAnswers() {
        run("Test.got(say(Yunbu.getCustomParam()) .. ' ' .. say(Yunbu.getChannelName()) .. ' ' .. say(Yunbu.isTestEnv()) .. ' '"
                + " .. say(Yunbu.swichState('k1')) .. ' ' .. say(Yunbu.skipQQChat('123')) .. ' ' .. say(Yunbu.joinQQGroup('g1')))");
        // The two channel strings come back as strings, isTestEnv as true, and the other three
        // answers as false.
        assertEquals(Arrays.asList("string:stand-in param string:stand-in channel boolean:true boolean:false boolean:false boolean:false"), got);
        assertTrue(logs().contains("swichState k1\nSdkTools skipQQChat 123\nSdkTools joinQQGroup g1\n"));
    }

    @Test
    public void gotoMarketAwardReachesTheScript() {
        run("Yunbu.onGotoMarket = function(msg) Test.got(msg) end\nYunbu.gotoMarket()");
        assertTrue(got.isEmpty());
        // The award reaches the script only when the SDK calls back, so the callback is fired by
        // hand.
        SdkTools.awardCallback.onAward("coins");
        assertEquals(Arrays.asList("coins"), got);
    }

    @Test
    public void redemptionReportsOnlySuccess() {
        run("Yunbu.onRedemptionCode = function(msg) Test.got(msg) end\nYunbu.useRedemptionCode('c1')");
        assertTrue(got.isEmpty());
        // The code fails at once with -1. The failure is logged under the Mod tag and is not
        // passed to the script.
        assertTrue(logs().contains("SdkTools useRedemptionCode c1\nMod Yunbu.onRedemptionCode failed code:-1"));
        // Only onSuccess reaches onRedemptionCode.
        SdkTools.dataCallback.onSuccess("gift");
        assertEquals(Arrays.asList("gift"), got);
    }

    @Test
    public void analyticsReachTheAgentInOrderWithDefaults() {
        // Clearing first lets the assertion compare the entire log, so no other line may appear.
        ShadowLog.clear();
        // {a=1} reaches the agent as a Bundle holding Integer 1, by way of toBundle.
        run("Yunbu.onBegin('L1') Yunbu.onCompleted('L1') Yunbu.onFailed('L2')\n"
                + "Yunbu.onAddItem('sword', 2, 1.5, 3) Yunbu.onAddItem('sword', 2)\n"
                + "Yunbu.onUseItem('potion', 1, 0.5) Yunbu.onUseItem('potion', 1)\n"
                + "Yunbu.onChargeSuccess('o1', 6, 2, 0.5) Yunbu.onChargeSuccess('o2')\n"
                + "Yunbu.onEvent('e1', {a=1}, 5) Yunbu.onEvent('e2')\n"
                + "Yunbu.setLevel(3) Yunbu.login('u1', 'qq') Yunbu.logout()");
        // The short calls check the defaults. bonus gets price 0.0 and source 1, use gets price
        // 0.0, and pay gets money 0.0, count 1 and price 0.0. An event without a table gives null
        // attributes and value 0.
        assertEquals("AresAnalyticsAgent startLevel L1\nAresAnalyticsAgent finishLevel L1\nAresAnalyticsAgent failLevel L2\n"
                + "AresAnalyticsAgent bonus sword 2 1.5 3\nAresAnalyticsAgent bonus sword 2 0.0 1\n"
                + "AresAnalyticsAgent use potion 1 0.5\nAresAnalyticsAgent use potion 1 0.0\n"
                + "AresAnalyticsAgent pay 6.0 o1 2 0.5\nAresAnalyticsAgent pay 0.0 o2 1 0.0\n"
                + "AresAnalyticsAgent onEventValue e1 Bundle[{a=1}] 5\nAresAnalyticsAgent onEventValue e2 null 0\n"
                + "AresAnalyticsAgent onPlayerLevel 3\nAresAnalyticsAgent onAccountSignIn u1 qq\nAresAnalyticsAgent onAccountSignOff\n", logs());
    }

    @Test
    public void scriptMistakesAreLoggedAndTheGameGoesOn() {
        ShadowLog.clear();
        // pay without its table and onBegin without a level each raise a LuaError. ModScript.run
        // logs it, and the next run still works.
        run("Yunbu.pay()");
        run("Yunbu.onBegin()");
        run("Test.got('on')");
        // Exactly two entries means one log entry per failed run.
        assertEquals(2, ShadowLog.getLogsForTag("ModScript").size());
        assertEquals(Arrays.asList("on"), got);
    }
}
