/*
 * Starts Moto3DActivity with promotion events queued in SdkClient.events, then checks how each
 * event type shows its dialog and changes game state. The cases are a purchase bonus, a paid
 * competition, the gold-track interval, a phone-binding dialog followed by ChristmasDialog, and a
 * doubled tasks bonus with dates cached in SaveData. setUp resets the static fields of SdkClient,
 * EventManager, CompetitionDialog, GameState, CarMenuScreen and CarData, because they keep their
 * values between tests in the shared class loader. The events are applied while startGame sleeps
 * and idles, so it polls a readiness condition. The dialog helpers search every dialog Robolectric
 * has recorded.
 */
package com.jallatro.sdk.promo;

import static com.brivira.car3d3.GameTestSupport.click;
import static com.brivira.car3d3.GameTestSupport.idle;
import static com.brivira.car3d3.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.R;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.ChristmasDialog;
import com.jallatro.dialog.GoldSdDialog;
import com.jallatro.sdk.SdkClient;
import com.pxiaoao.pojo.activity.GameActivity;

import cn.cmgame.billing.api.GameInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Promotions: the promotion SDK stand-in is handed events, the game starts as index starts it, and the player answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PromoTest {
    /**
     * Event windows, the gold interval and the last-race offset are all expressed in these
     * milliseconds.
     */
    static final long HOUR = 60 * 60 * 1000L;
    static final long DAY = 24 * HOUR;
    /**
     * Used by the tests that set the SIM state and operator before the game starts.
     */
    TelephonyManager phone;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // As index does before it starts the game.
        SaveData.init(app);
        Characters.init();
        // Each test adds its own events. Clearing these statics stops one test's events, bound
        // number or competition settings from reaching the next.
        SdkClient.events.clear();
        SdkClient.boundPhone = null;
        EventManager.sdkClient = null;
        EventManager.renwuStarted = false;
        CompetitionDialog.coinPrice = null;
        CompetitionDialog.competitionType = 0;
        CompetitionDialog.competitionRound = 0;
        // Reset to one hour so that the tests expecting 2, 3 or 4 hours can see an event or a
        // cached value change it.
        GameState.extendMillis = HOUR;
        // The menu's state as a fresh start has it (earlier tests in this class loader moved it).
        CarMenuScreen.currentState = CarMenuScreen.garageMenuState;
        CarMenuScreen.activityEnabled = false;
        CarData.mode = CarData.modeCareer;
    }

    static GameActivity event(int type, int id, String content, String extendedField, String g2) {
        long now = System.currentTimeMillis();
        // Each event started a day ago and ends three days and an hour from now, so it is active.
        // The extra hour keeps the remaining time above three whole days while the test runs,
        // which gives PhoneDialog's countdown of 3 days.
        return new GameActivity(type, id, new Date(now - DAY), new Date(now + 3 * DAY + HOUR), content, extendedField, g2);
    }

    /** Starts the game Activity and runs the main looper until InitTask's checks have done what ready waits for. */
    static Moto3DActivity startGame(Callable<Boolean> ready) throws Exception {
        Moto3DActivity game = Robolectric.buildActivity(Moto3DActivity.class).setup().get();
        // Tries up to 1000 times, 10 ms apart, for about ten seconds. Each round idles the main
        // looper so dialogs posted by the background checks get shown. It returns even if ready
        // never holds, and the test's assertions then fail.
        for (int i = 0; i < 1000 && !ready.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        return game;
    }

    static Callable<Boolean> shows(final Class<? extends Dialog> type) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shown(type) != null;
            }
        };
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // getShownDialogs also lists dismissed dialogs, so isShowing picks out the one still on
        // screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    static int count(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts every dialog of this type ever shown, dismissed or not. This is how a second
            // offer would be noticed.
            n += type.isInstance(dialog) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void buyBonusShowsOnceAndAPaidSmsPurchaseTriplesTheCoins() throws Exception {
        // Sets the SIM state and operator before start, because the purchase's billing path
        // depends on them.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimOperator("46000");
        // Type 11 is the purchase bonus. The br in the content becomes the line break shown in
        // activity_buy_info.
        SdkClient.events.add(event(11, 7, "充值大回馈br3倍金币", "6", ""));
        SaveData.putInt("money", 1000);
        startGame(shows(BuyDialog.class));
        BuyDialog offer = shown(BuyDialog.class);
        assertEquals("充值大回馈\n3倍金币", ((TextView) offer.findViewById(R.id.activity_buy_info)).getText().toString());
        assertEquals(1, count(BuyDialog.class));

        // China Mobile bills cash6 (1,550,000 coins); the bonus pays three times that.
        GameInterface.result = 1;
        // With result 1 the purchase counts as paid, and the tripled amount is credited at once.
        click(offer, R.id.activity_buy_buttom);
        // 1000 + 3 × 1,550,000 = 4,651,000 coins.
        assertEquals(1000 + 3 * 1550000, SaveData.getMoney());
        assertFalse(offer.isShowing());
        assertEquals("no", EventManager.getInstance().getResult());

        // The bonus was taken: the next start offers it no more (the gold-speed notice, checked after it, shows that the checks ran).
        SdkClient.events.add(event(15, 9, "金币赛道加时", "2", ""));
        startGame(shows(GoldSdDialog.class));
        // The count includes dismissed dialogs from both starts, so 1 proves no second BuyDialog
        // was created.
        assertEquals(1, count(BuyDialog.class));
    }

    @Test
    public void competitionJoinPaysTheFeeWithCoinsOrGoesToPayment() throws Exception {
        shadowOf(phone).setSimOperator("46000");
        // G2: races before the fee, rank, round; the extended field is the fee in coins.
        SdkClient.events.add(event(12, 8, "争霸赛br第二轮", "2000", "1:3:2"));
        // Sets the saved flag for the current car, as each test that enters a race does.
        SaveData.putInt("car" + CarResourceLoader.carIndex, 1);
        SaveData.putInt("activity_zbs_2", 0);
        // 100 coins is below the 2000 fee, so the first join has to go to payment.
        SaveData.putInt("money", 100);
        Moto3DActivity game = startGame(shows(CompetitionDialog.class));

        // The event's dialog takes the player to the competition screen.
        click(shown(CompetitionDialog.class), R.id.activity_bisai_buttom);
        // 16 is the state CarMenuScreen enters for the competition screen.
        assertEquals(16, CarMenuScreen.currentState);
        // (600, 400) is the competition screen's start button in the 800×480 landscape layout
        // fixed by @Config.
        tap(game, 600, 400);
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲~ 参加争霸赛需要2000金币，您现有【100】,是否参与？", shadowOf(fee).getMessage().toString());
        // The negative button is the join action. Without enough coins it requests billing index
        // 008 instead of charging, so money stays at 100 and gameState stays at 3.
        fee.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("008", GameInterface.lastBillingIndex);
        assertEquals(100, SaveData.getMoney());
        assertEquals(3, GameSurfaceView.gameState);

        // With 5000 coins the same join charges the fee: 5000 − 2000 = 3000. It also sets
        // CarData.mode to 3, moves gameState to 2 and shows the welcome toast.
        SaveData.putInt("money", 5000);
        tap(game, 600, 400);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3000, SaveData.getMoney());
        assertEquals(3, CarData.mode);
        assertEquals(2, GameSurfaceView.gameState);
        assertEquals("欢迎进入争霸赛比赛房间。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void competitionThatStartsWhileTheGameRunsTakesItsFeeFromTheEvent() throws Exception {
        // The gold event gives startGame something to wait for. The competition is added only
        // after the game is running.
        SdkClient.events.add(event(15, 9, "金币赛道加时", "2", ""));
        SaveData.putInt("car" + CarResourceLoader.carIndex, 1);
        SaveData.putInt("money", 5000);
        Moto3DActivity game = startGame(shows(GoldSdDialog.class));
        // The fee of 1500 comes from the extended field of this later event, not from any value
        // read at start.
        SdkClient.events.add(event(12, 8, "争霸赛", "1500", "1:3:2"));
        // The online tab, then the competition screen's start.
        tap(game, 500, 40);
        tap(game, 600, 400);
        assertEquals("亲~ 参加争霸赛需要1500金币，您现有【5000】,是否参与？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // 5000 − 1500 = 3500.
        assertEquals(3500, SaveData.getMoney());
        assertEquals(2, GameSurfaceView.gameState);
    }

    @Test
    public void goldSpeedEventSetsTheGoldTrackInterval() throws Exception {
        SdkClient.events.add(event(15, 9, "金币赛道加时", "2", ""));
        startGame(shows(GoldSdDialog.class));
        // An extended field of 2 becomes an interval of 2 × HOUR.
        assertEquals(2 * HOUR, GameState.extendMillis);

        // The last gold race was 90 minutes ago: under the event's two hours the track is not open yet.
        SaveData.putInt("car" + CarResourceLoader.carIndex, 1);
        // 90 minutes is less than 120, so entering map 1 is refused with the not-yet-open toast,
        // and gameState stays at 3.
        SaveData.putLong("sd_gold_time", System.currentTimeMillis() - 90 * 60 * 1000L);
        CarData.currentMap = 1;
        CarMenuScreen.enterGameWithoutActivity();
        idle();
        assertTrue(ShadowToast.showedToast("该赛道开启时段未到，请等待."));
        assertEquals(3, GameSurfaceView.gameState);

        // Closing the notice with its right button saves isShowGoldSd as true.
        click(shown(GoldSdDialog.class), R.id.l_alert_dialog_button_right);
        assertTrue(SaveData.getBoolean("isShowGoldSd", false));
    }

    @Test
    public void phoneNumberIsBoundOrRefusedThenChristmasShows() throws Exception {
        SdkClient.events.add(event(17, 10, "绑定手机br抽大奖", "0", ""));
        // A type 18 event's g2 holds the text and a suffix joined by ':'. The suffix names the
        // isShowChristmas_ key that is saved when the dialog closes.
        SdkClient.events.add(event(18, 11, "", "", "圣诞快乐:2024"));
        startGame(shows(PhoneDialog.class));
        PhoneDialog bind = shown(PhoneDialog.class);
        // The event ends three days and an hour away, so the countdown shows 3 whole days.
        assertEquals("开奖倒计时：剩余 3 天", ((TextView) bind.findViewById(R.id.activity_time)).getText().toString());
        EditText field = (EditText) bind.findViewById(R.id.activity_input);
        // Each of these is refused: an empty field, an 11-digit number starting 12, a number with
        // a + prefix, and a 12-digit number. Each shows the invalid-number toast and leaves the
        // dialog open with nothing bound.
        for (String refused : new String[] {"", "12345678901", "+8613812345", "138123456789"}) {
            field.setText(refused);
            click(bind, R.id.activity_add1);
            assertEquals(refused, "手机号不正确！", ShadowToast.getTextOfLatestToast());
            assertTrue(bind.isShowing());
        }
        assertNull(SdkClient.boundPhone);
        field.setText("13812345678");
        click(bind, R.id.activity_add1);
        // An accepted number is passed to SdkClient and the dialog closes. Only then does the
        // queued ChristmasDialog show.
        assertEquals("13812345678", SdkClient.boundPhone);
        assertFalse(bind.isShowing());

        ChristmasDialog christmas = shown(ChristmasDialog.class);
        click(christmas, R.id.l_alert_dialog_button_right);
        assertTrue(SaveData.getBoolean("isShowChristmas_2024", false));
    }

    @Test
    public void dateRulesAndTheTasksEventForItsDatesAndOnTheTasksTab() throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.JUNE, 1, 15, 30, 45);
        cal.set(Calendar.MILLISECOND, 678);
        // Second resolution, and an afternoon time stays in the afternoon.
        assertEquals(cal.getTimeInMillis() - 678, EventManager.toTimeMillis(cal.getTime()));
        // formatDate gives a zero-padded yyyyMMdd string, and getTodayKey is that same string read
        // as an int.
        assertEquals("20240601", EventManager.formatDate(cal.getTime()));
        assertEquals(Integer.parseInt(EventManager.formatDate(new Date())), EventManager.getTodayKey());

        // The tasks event doubles the race bonus (CarResourceLoader's result reads isRenwuStarted).
        GameActivity tasks = event(16, 12, "任务双倍", "", "");
        SdkClient.events.add(tasks);
        startGame(new Callable<Boolean>() {
            public Boolean call() {
                return EventManager.isRenwuStarted();
            }
        });
        int today = EventManager.getTodayKey();
        // Starting the event saves its end day in renwu_end as a yyyyMMdd int, which later starts
        // read when no events arrive.
        assertEquals(Integer.parseInt(EventManager.formatDate(tasks.getEndDate())), SaveData.getInt("renwu_end", -1));

        // Later starts without the server's answer use the cached days (both ends count) and the cached gold hours.
        SdkClient.events.clear();
        // A cached range from today to today, with goldsd_extend 3. The readiness check waits for
        // 3 hours, which shows the cache was read.
        SaveData.putInt("renwu_start", today);
        SaveData.putInt("renwu_end", today);
        SaveData.putInt("goldsd_start", today);
        SaveData.putInt("goldsd_end", today);
        SaveData.putInt("goldsd_extend", 3);
        // renwuStarted is static. Without this reset the earlier start would still read true.
        EventManager.renwuStarted = false;
        startGame(new Callable<Boolean>() {
            public Boolean call() {
                return GameState.extendMillis == 3 * HOUR;
            }
        });
        assertTrue(EventManager.isRenwuStarted());

        // An end date of yesterday closes the tasks range. The gold range is still today to today,
        // so the interval still updates, now to 4 hours.
        SaveData.putInt("renwu_end", today - 1);
        SaveData.putInt("goldsd_extend", 4);
        EventManager.renwuStarted = false;
        Moto3DActivity game = startGame(new Callable<Boolean>() {
            public Boolean call() {
                return GameState.extendMillis == 4 * HOUR;
            }
        });
        assertFalse(EventManager.isRenwuStarted());

        // The event starts while the game runs: opening the tasks tab reads the events again.
        SdkClient.events.add(event(16, 13, "任务双倍", "", ""));
        // (750, 40) is the tasks tab. Opening it reads the events again and finds the new event.
        tap(game, 750, 40);
        assertTrue(EventManager.isRenwuStarted());
    }
}
