/*
 * Runs index against a local GameServer that is started fresh for each test. The tests check
 * exchange-code redemption, the once-a-day report with its notice and upgrade dialogs, and each
 * reward type a code can grant. launch joins menu.sendThread before idling the looper, so the
 * server's reply and the dialogs it leads to are in place when assertions run. redeem goes through
 * showExchangeDialog and the positive button, the same path the exchange icon uses. tearDown stops
 * the server and clears the car3d3.server system property, so neither carries into the next test.
 */
package com.brivira.car3d3view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.brivira.car3d3.R;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;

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

/** Exchange codes and daily report, notice and upgrade prompt, against the server stand-in; redeemPayCode's branches. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Tests fill the server's codes, notice and upgrade fields before launch, then read its
     * reports list.
     */
    GameServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Moto3DActivity", Context.MODE_PRIVATE);
        // Started before any activity is built, so the report index sends at startup reaches this
        // server.
        server = GameServer.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("car3d3.server");
    }

    index launch() throws Exception {
        index menu = Robolectric.buildActivity(index.class).setup().get();
        // index sends its report on sendThread. Joining that thread first means the looper idle
        // that follows sees the reply and the dialogs it posts.
        menu.sendThread.join();
        shadowOf(getMainLooper()).idle();
        return menu;
    }

    static AlertDialog confirm(AlertDialog dialog) {
        // Clicks the positive button and idles the looper. A refused code leaves the dialog
        // showing, and the tests use that as the sign of failure.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    static AlertDialog redeem(index menu, String code) {
        // Puts the code straight into the exchange dialog instead of typing it.
        menu.showExchangeDialog(menu, code);
        return confirm(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exchangeIconRedeemsACodeOnceAndRefusesAnEmptyOne() throws Exception {
        server.codes.put("VIP888", new String[] {"金币", "5000", "cash"});
        index menu = launch();
        menu.findViewById(R.id.index_foot_duihuan).performClick();
        // Confirming with an empty field keeps the dialog open and shows the invalid-code toast.
        AlertDialog dialog = confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(dialog.isShowing());
        assertEquals("兑换码无效或为空,请填写正确的激活码.", ShadowToast.getTextOfLatestToast());
        ((EditText) shadowOf(dialog).getView()).setText("VIP888");
        // A valid code closes the dialog and adds 5000 coins. Redeeming the same code again is
        // refused, and money stays at 5000.
        assertFalse(confirm(dialog).isShowing());
        assertEquals(5000, prefs.getInt("money", 0));
        assertTrue(redeem(menu, "VIP888").isShowing());
        assertEquals(5000, prefs.getInt("money", 0));
    }

    @Test
    public void dailyReportShowsTheNoticeAndUpgradePromptOncePerDay() throws Exception {
        server.notice = new String[] {"新赛道上线", "http://127.0.0.1/news"};
        server.upgrade = new String[] {"2", "请升级到2.0", "http://127.0.0.1/new.apk"};
        index menu = launch();
        // The first launch of the day sends exactly one report.
        assertEquals(1, server.reports.size());
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog notice = (AlertDialog) shown.get(0);
        AlertDialog upgrade = (AlertDialog) shown.get(1);
        assertEquals("新赛道上线", shadowOf(notice).getMessage().toString());
        assertEquals("请升级到2.0", shadowOf(upgrade).getMessage().toString());
        // Clears the Intents queued during launch, so the next two reads are the targets of the
        // two dialogs.
        shadowOf(menu).clearNextStartedActivities();
        // The || still clicks both dialogs: once the notice closes, its isShowing is false, so the
        // upgrade dialog is confirmed too. Each confirm starts a view Intent for its URL.
        assertFalse(confirm(notice).isShowing() || confirm(upgrade).isShowing());
        assertEquals("http://127.0.0.1/new.apk", shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals("http://127.0.0.1/news", shadowOf(menu).getNextStartedActivity().getDataString());
        // A second launch on the same day sends no new report, so the count stays at 1.
        launch();
        assertEquals(1, server.reports.size());
    }

    @Test
    public void redeemPayCodeGrantsEachRewardType() throws Exception {
        // The codes cover every reward type. cash, game_jh and game_jh_cash together bring money
        // to 600. Track unlocks set unlockedsolotracks to 1000 instead of adding the amounts. An
        // empty type with amount 3 sets gaizhuang_3 to 1. The item_ types add 2, 4 and 5 to
        // boost_num, miss_num and fanghu_num.
        String[][] table = {{"C1", "300", "cash"}, {"C2", "100", "game_jh"}, {"C3", "200", "game_jh_cash"}, {"C4", "3", ""},
                {"C5", "2", "item_jiasu"}, {"C6", "4", "item_feidan"}, {"C7", "5", "item_fanghu"}};
        for (String[] c : table) {
            server.codes.put(c[0], new String[] {"奖励", c[1], c[2]});
        }
        index menu = launch();
        for (String[] c : table) {
            // Every code must close its dialog. c[0] names the failing code in the assertion
            // message.
            assertFalse(c[0], redeem(menu, c[0]).isShowing());
        }
        assertEquals(600, prefs.getInt("money", 0));
        assertEquals(1000, prefs.getInt("unlockedsolotracks", 0));
        // The in-memory CarData.unlockedTracks is updated together with the saved value.
        assertEquals(1000, CarData.unlockedTracks);
        assertEquals(1, SaveData.getInt("gaizhuang_3", 0));
        assertEquals(2, prefs.getInt("boost_num", 0));
        assertEquals(4, prefs.getInt("miss_num", 0));
        assertEquals(5, prefs.getInt("fanghu_num", 0));
    }

    @Test
    public void unknownCodeAndNoNetworkAreRefused() throws Exception {
        server.codes.put("C1", new String[] {"金币", "300", "cash"});
        index menu = launch();
        // An unknown code keeps the dialog open and shows an empty toast.
        assertTrue(redeem(menu, "NOPE").isShowing());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // With no active network, even a valid code is refused with the connection-error toast,
        // and no coins are added.
        shadowOf(menu.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(redeem(menu, "C1").isShowing());
        assertEquals("网络连接错误,请检查网络重新提交.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("money", 0));
    }
}
