package com.brivira.car3d3;

import static com.brivira.car3d3.GameTestSupport.clickLeft;
import static com.brivira.car3d3.GameTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.GameState;
import com.jallatro.pay.PayCode;
import com.jallatro.pay.PayCode2;
import com.jallatro.pay2.PayController;
import com.jallatro.pay3.PurchaseManager;

import cn.cmgame.billing.api.GameInterface;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * Purchases: each kind, from the menu or a race offer, reaches the billing stand-in of the SIM's carrier; an
 * unpaid answer grants nothing, a paid one (set by the test) grants what PayManager.onPayResult says, once.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * MCC+MNC operator codes that the shadow TelephonyManager reports; they decide the billing
     * channel.
     */
    static final String CHINA_MOBILE = "46000";
    static final String UNICOM = "46001";
    static final String TELECOM = "46003";
    /**
     * The toast shown for an unpaid answer, the answer startGame sets by default.
     */
    static final String CANCELLED = "购买取消！";
    GameServer server;

    @Before
    public void setUp() throws Exception {
        // The charge reports of the China Mobile channel go to the server stand-in; the activation check (PayServerTest)
        // ran on an earlier start.
        server = GameServer.startLocal();
        // Written directly to the SaveData preferences file before any SaveData.init; it matches
        // the value PayServerTest finds saved after a check.
        RuntimeEnvironment.getApplication().getSharedPreferences(SaveData.FILE, Context.MODE_PRIVATE).edit().putInt("getPayinfi", 21098).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("car3d3.server");
    }

    /**
     * Can be called again mid-test; the next startPay reads the new operator (see the routing
     * test).
     */
    static void setSim(String operator) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /** Starts the game Activity as a new process would: statics left by an earlier test in this JVM are cleared. */
    static Moto3DActivity startGame(String simOperator) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the phone-state permission that the SIM operator and device id reads need.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setSim(simOperator);
        SaveData.init(app);
        GameState.update();
        // A fresh thread, so PayServerTest.start can join the check this start runs rather than
        // one from an earlier test.
        PayManager.payThread = new BackgroundThread();
        // PayManager took the server setting when its class loaded, perhaps in an earlier test.
        PayManager.payUrl = LogActivity.url(PayManager.payUrl);
        // Both managers are cleared so the Activity start creates them again for this test's SIM.
        PayManager.instance = null;
        PurchaseManager.instance = null;
        CarMenuScreen.lastPayDialogTime = 0;
        CarMenuScreen.dialogShowing = false;
        CarResourceLoader.isBlocked = false;
        CarResourceLoader.alertState = -1;
        // 3 is the unpaid China Mobile answer (cancelled toast), 1 is paid and 2 failed, as the
        // tests below show.
        GameInterface.result = 3;
        com.jallatro.pay.PayManager.nextResult = PayCode2.codeFailed;
        // Cleared so lastRequest sees only this test's requests.
        com.jallatro.pay.PayManager.requests.clear();
        // The Activity is built only after the reset, so it starts up against the reset state.
        Moto3DActivity game = Robolectric.buildActivity(Moto3DActivity.class).setup().get();
        idle();
        return game;
    }

    /**
     * Returns the newest billing request, or "" when none was made, which the tests use to show no
     * payment started.
     */
    static String lastRequest() {
        List<String> requests = com.jallatro.pay.PayManager.requests;
        return requests.isEmpty() ? "" : requests.get(requests.size() - 1);
    }

    /**
     * Resets lastPayDialogTime before opening the shop dialog, so each call shows it again however
     * soon after the previous one.
     */
    static void shopButton(int id) {
        CarMenuScreen.lastPayDialogTime = 0;
        CarMenuScreen.showPayDialog();
        CarMenuScreen.payDialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void coinShopBillsCash6OnChinaMobileAndAPaidAnswerGrantsItsCoinsOnce() {
        startGame(CHINA_MOBILE);
        // Unpaid: billing index "003", a cancelled toast and no coins.
        shopButton(R.id.btn_2);
        assertEquals("003", GameInterface.lastBillingIndex);
        assertEquals(CANCELLED, ShadowToast.getTextOfLatestToast());
        assertEquals(0, SaveData.getMoney());
        // The answer is set again before each purchase, since one payment may consume it.
        GameInterface.result = 1;
        shopButton(R.id.btn_2);
        // The first charge doubles 1550000 coins; it counts 6 yuan towards the privileges.
        assertEquals(3100000, SaveData.getMoney());
        assertEquals(6, SaveData.getInt("pay_rmb", 0));
        GameInterface.result = 1;
        // A second paid pack adds 1550000 without doubling: 3100000 + 1550000 = 4650000.
        shopButton(R.id.btn_2);
        assertEquals(3100000 + 1550000, SaveData.getMoney());
    }

    @Test
    public void privilegeTierIsOfferedForTheAmountStillToPay() {
        SaveData.init(RuntimeEnvironment.getApplication());
        // Already 6 yuan paid, saved ahead of the start.
        SaveData.putInt("pay_rmb", 6);
        startGame(CHINA_MOBILE);
        shopButton(R.id.pay_about);
        Dialog levels = ShadowDialog.getLatestDialog();
        // With no level chosen, the right button only shows a toast asking the player to choose a
        // level.
        levels.findViewById(R.id.l_alert_dialog_button_right).performClick();
        assertEquals("请选择开通级别", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) levels.findViewById(R.id.recharge_levels)).check(15);
        levels.findViewById(R.id.l_alert_dialog_button_right).performClick();
        assertFalse(levels.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        String message = ((TextView) offer.findViewById(R.id.l_alert_dialog_msg)).getText().toString();
        assertTrue(message, message.contains("三级") && message.contains("只需15元"));
        clickLeft(offer);
        // The offer bills index "004"; the answer stays unpaid, so pay_rmb stays at 6 and no coins
        // are granted.
        assertEquals("004", GameInterface.lastBillingIndex);
        assertEquals(0, SaveData.getMoney());
        assertEquals(6, SaveData.getInt("pay_rmb", 0));
    }

    /** A paid privilege opens it: the item dialog then charges the discounted price and names the level the total reaches. */
    @Test
    public void paidPrivilegeTierGivesItsLevelAndDiscount() {
        Moto3DActivity game = startGame(CHINA_MOBILE);
        // Enough coins for the full price, so the item dialog shows its privilege message rather
        // than a coin purchase.
        SaveData.putInt("money", 10000);
        CarMenuScreen.showBuyItemDialog(game, 10000, "氮气", 0, 1);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_msg)).getText().toString();
        assertTrue(message, message.contains("您还未享有充值特权"));
        // With no privilege the dialog says the player has none yet and keeps the full 10000.
        assertEquals(10000, CarMenuScreen.priceCoins);
        shopButton(R.id.pay_about);
        Dialog levels = ShadowDialog.getLatestDialog();
        ((RadioGroup) levels.findViewById(R.id.recharge_levels)).check(8);
        levels.findViewById(R.id.l_alert_dialog_button_right).performClick();
        GameInterface.result = 1;
        clickLeft(ShadowDialog.getLatestDialog());
        assertEquals(8, SaveData.getInt("pay_rmb", 0));
        // At level 2 the same 10000-coin item costs 8000.
        CarMenuScreen.showBuyItemDialog(game, 10000, "氮气", 0, 1);
        message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_msg)).getText().toString();
        assertTrue(message, message.contains("您享有 2级 充值特权,只需8000金币"));
        assertEquals(8000, CarMenuScreen.priceCoins);
    }

    /** The trial car's race ends: the offer to buy it pays for "pay_car3" when the coins fall short. */
    @Test
    public void trialCarOfferBillsPayCar3OnUnicomAndAPaidAnswerGivesTheCar() {
        startGame(UNICOM);
        // 100 coins cannot cover the car, and "aodicar_shiyong" is saved ahead of the race-end
        // message.
        SaveData.putInt("money", 100);
        SaveData.putInt("aodicar_shiyong", 6);
        CarResourceLoader.carIndex = 3;
        // Message 10 shows the trial car's buy offer for carIndex 3.
        CarResourceLoader.uiHandler.sendEmptyMessage(10);
        idle();
        // With the default failed answer the request is made but nothing is granted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("UnipayManager.pay2 pay_car3", lastRequest());
        assertEquals(0, SaveData.getInt("car3", 0));
        assertEquals(100, SaveData.getMoney());
        // PayCode2.code10015 is the paid answer on the Unicom and Telecom channels in these tests.
        com.jallatro.pay.PayManager.nextResult = PayCode2.code10015;
        CarResourceLoader.uiHandler.sendEmptyMessage(10);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, SaveData.getInt("car3", 0));
        // The paid pack adds 2750000 coins and the car then costs 2280000: 100 + 2750000 - 2280000
        // = 470100, and 10 yuan are counted.
        assertEquals(100 + 2750000 - 2280000, SaveData.getMoney());
        assertEquals(10, SaveData.getInt("pay_rmb", 0));
    }

    /** The race's time is nearly up: the extra-time offer; unpaid, the offer comes back; paid, 40 more. */
    @Test
    public void extraTimeOfferInARaceBillsOnTelecomAndComesBackUntilPaid() {
        startGame(TELECOM);
        // aiState 1 must survive the offer, as the end of the test checks.
        CarResourceLoader.aiState = 1;
        int extra = GameState.extraAmount;
        // Message 16 shows the extra-time offer in loadingTip.
        CarResourceLoader.uiHandler.sendEmptyMessage(16);
        idle();
        clickLeft(CarResourceLoader.loadingTip);
        assertEquals("EgameManager.payProduct " + GameState.extraPayCode, lastRequest());
        // Unpaid: no extra time is added and the offer stays showing.
        assertEquals(extra, GameState.extraAmount);
        assertTrue(CarResourceLoader.loadingTip.isShowing());
        com.jallatro.pay.PayManager.nextResult = PayCode2.code10015;
        clickLeft(CarResourceLoader.loadingTip);
        // Paid: 40 is added, alertState goes back to -1 and the dialog closes.
        assertEquals(extra + 40, GameState.extraAmount);
        assertEquals(-1, CarResourceLoader.alertState);
        assertEquals(1, CarResourceLoader.aiState);
        assertFalse(CarResourceLoader.loadingTip.isShowing());
    }

    /** A locked level: the unlock-all dialog; cancel starts nothing, buy pays "game_jh". */
    @Test
    public void unlockAllDialogBillsGameJhOnTelecomAndAPaidAnswerOpensAllTracks() {
        Moto3DActivity game = startGame(TELECOM);
        // requestBuyCoins with 100000 and 0 coins opens the unlock-all dialog, which cannot be
        // cancelled.
        CarMenuScreen.payOrPurchase(game, CarMenuScreen.requestBuyCoins, 100000, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("全部关卡解锁", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button closes the dialog without starting a payment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("", lastRequest());
        CarMenuScreen.payOrPurchase(game, CarMenuScreen.requestBuyCoins, 100000, 0);
        // The negative button is the one that bills "game_jh".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("EgameManager.payProduct game_jh", lastRequest());
        assertEquals(1, CarData.unlockedTracks);
        assertEquals(0, SaveData.getMoney());
        com.jallatro.pay.PayManager.nextResult = PayCode2.code10016;
        CarMenuScreen.payOrPurchase(game, CarMenuScreen.requestBuyCoins, 100000, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1000, CarData.unlockedTracks);
        assertEquals(1000, SaveData.getInt("unlockedtracks", 0));
        // Paid: 1000 tracks unlocked and saved, plus 50000 coins.
        assertEquals(50000, SaveData.getMoney());
    }

    /** An item the coins do not cover: the shortfall is bought as the coin pack that covers it. */
    @Test
    public void itemWithTooFewCoinsBuysTheCoinGapOnChinaMobile() {
        Moto3DActivity game = startGame(CHINA_MOBILE);
        // A 100000-coin missile with 0 coins, so confirming buys coins instead.
        CarMenuScreen.showBuyItemDialog(game, 100000, "导弹", 0, 1);
        clickLeft(CarMenuScreen.confirmDialog);
        // The shortfall is billed as index "007".
        assertEquals("007", GameInterface.lastBillingIndex);
        assertEquals(0, SaveData.getMoney());
        GameInterface.result = 1;
        CarMenuScreen.showBuyItemDialog(game, 100000, "导弹", 0, 1);
        clickLeft(CarMenuScreen.confirmDialog);
        // Paid: the balance is 1000000; the missile itself is not paid for by this confirm.
        assertEquals(1000000, SaveData.getMoney());
    }

    /** The garage's modification screen: buying pays "pay_gz"; paid, the car has one modification more. */
    @Test
    public void modificationBillsPayGzOnChinaMobile() {
        Moto3DActivity game = startGame(CHINA_MOBILE);
        CarResourceLoader.carIndex = 0;
        // State 18 is the modification screen, and (700, 420) is where its buy button is touched
        // on car 0.
        CarMenuScreen.currentState = 18;
        GameSurfaceView.menuScreen.handleTouch(700, 420, game);
        idle();
        assertEquals("013", GameInterface.lastBillingIndex);
        assertEquals(0, SaveData.getInt("gaizhuang_0", 0));
        GameInterface.result = 1;
        GameSurfaceView.menuScreen.handleTouch(700, 420, game);
        idle();
        assertEquals(1, SaveData.getInt("gaizhuang_0", 0));
    }

    /** The garage's gift pack: 0.1 yuan for coins and three of each item. */
    @Test
    public void partyPackBillsCash01OnUnicomAndAPaidAnswerGivesCoinsAndItems() {
        startGame(UNICOM);
        // Message 1 opens the gift-pack confirm dialog.
        CarMenuScreen.handler.sendEmptyMessage(1);
        idle();
        clickLeft(CarMenuScreen.confirmDialog);
        assertEquals("UnipayManager.pay2 cash0.1", lastRequest());
        assertFalse(SaveData.getBoolean("party_pay", false));
        com.jallatro.pay.PayManager.nextResult = PayCode2.code10015;
        CarMenuScreen.handler.sendEmptyMessage(1);
        idle();
        clickLeft(CarMenuScreen.confirmDialog);
        assertEquals(20000, SaveData.getMoney());
        assertEquals(3, SaveData.getInt("boost_num", 0));
        assertEquals(3, SaveData.getInt("miss_num", 0));
        assertEquals(3, SaveData.getInt("fanghu_num", 0));
        assertTrue(SaveData.getBoolean("party_pay", false));
    }

    /**
     * One product by the SIM's carrier; the blocked channels refuse China Mobile and Unicom; no SIM goes to the game's
     * own order, which fails for want of a partner.
     */
    @Test
    public void startPayRoutesByCarrierAndTheBlockedChannelsPayOnlyOnTelecom() {
        startGame(CHINA_MOBILE);
        PayManager.instance.startPay("cash10");
        idle();
        assertEquals("006", GameInterface.lastBillingIndex);
        // Routing follows the SIM at each call, so the same instance pays through another channel
        // once the operator changes.
        setSim(UNICOM);
        PayManager.instance.startPay("cash10");
        idle();
        assertEquals("UnipayManager.pay2 cash10", lastRequest());
        setSim(TELECOM);
        PayManager.instance.startPay("cash10");
        idle();
        assertEquals("EgameManager.payProduct cash10", lastRequest());

        String appId = LogActivity.appId;
        // This appId switches on the blocked channels. The finally block restores it so later
        // tests still use normal routing.
        LogActivity.appId = "3881";
        try {
            com.jallatro.pay.PayManager.requests.clear();
            setSim(UNICOM);
            PayManager.instance.startPay("cash10");
            idle();
            assertEquals("支付失败，请使用电信手机卡支付。", ShadowToast.getTextOfLatestToast());
            assertEquals("", lastRequest());
            setSim(TELECOM);
            PayManager.instance.startPay("cash10");
            idle();
            assertEquals("EgameManager.payProduct cash10", lastRequest());
        } finally {
            LogActivity.appId = appId;
        }

        // With an empty operator, none of the carrier channels match.
        setSim("");
        PayManager.instance.startPay("cash10");
        idle();
        // The game's own order has no partner configured: its error dialog, then a failure.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SaveData.getMoney());
        // Answered paid by the test, the game's own order grants its product (codeNone): 2750000 coins, doubled.
        PayController.instance.hideProgress(PayCode.SUCCESS);
        idle();
        assertEquals(5500000, SaveData.getMoney());
    }

    @Test
    public void failedCancelledAndOfflineAnswersGrantNothing() {
        startGame(UNICOM);
        // Each failing Unicom answer is paired with the toast it must show; none of them grants
        // anything.
        int[] codes = {PayCode2.code2000, PayCode2.code300000, PayCode2.codeFailed};
        String[] toasts = {"购买失败！", "抱歉，需要联网正常才能支付，请先检查网络状态是否正常。", CANCELLED};
        for (int i = 0; i < codes.length; i++) {
            com.jallatro.pay.PayManager.nextResult = codes[i];
            PayManager.instance.startPay("cash6");
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // On China Mobile, answer 2 gives the failed toast, and neither coins nor pay_rmb change.
        setSim(CHINA_MOBILE);
        GameInterface.result = 2;
        PayManager.instance.startPay("cash6");
        idle();
        assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SaveData.getMoney());
        assertEquals(0, SaveData.getInt("pay_rmb", 0));
    }
}
