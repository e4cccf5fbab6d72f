package com.brivira.car3d3;

import static com.brivira.car3d3.GameTestSupport.frames;
import static com.brivira.car3d3.GameTestSupport.no;
import static com.brivira.car3d3.GameTestSupport.startOnGL;
import static com.brivira.car3d3.GameTestSupport.touch;
import static com.brivira.car3d3.GameTestSupport.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.index;
import com.jallatro.pay.PayCode;
import com.jallatro.pay2.PayController;
import com.jallatro.wifi.utils.wifi.WifiOption;
import com.pxiaoao.pojo.task.TaskGift;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The in-game menu and the races it starts: the game Activity is driven with touches, keys and frames (GL stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CarMenuScreenTest {
    GameServer server;
    Moto3DActivity game;

    @Before
    public void startTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = GameServer.startLocal();
        SaveData.init(app);
        Characters.init();
        // The menu's state is static and outlives a test: each starts on the title, as the game does.
        CarMenuScreen.currentState = 1;
        CarData.currentMap = 0;
        CarMenuScreen.repairDialogShown = false;
        CarMenuScreen.dialogShowing = false;
        // The online tab's WiFi admin is kept across entries; an earlier test's was registered on its own Application.
        WifiOption.mWifiAdmin = null;
        game = startOnGL();
        frames(game, 2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A finger down and up at (x, y) of the 800x480 screen, then a frame. */
    void tap(float x, float y) {
        touch(game, x, y);
        frames(game, 1);
    }

    /** A task of the publisher SDK's task list (the stand-in gives none). */
    static EffectPlayer task(int progress, int target, TaskGift... gifts) throws Exception {
        EffectPlayer task = new EffectPlayer();
        Field field = EffectPlayer.class.getDeclaredField("progress");
        field.setAccessible(true);
        field.setInt(task, progress);
        field = EffectPlayer.class.getDeclaredField("target");
        field.setAccessible(true);
        field.setInt(task, target);
        task.gifts = Arrays.asList(gifts);
        return task;
    }

    void key(int code) {
        game.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(game, 1);
    }

    @Test
    public void touchesLeadFromTheTitleThroughGarageAndShopToARace() {
        assertEquals(1, CarMenuScreen.currentState);
        SaveData.putInt("money", 3000000);
        // Settings: music off on the sound page, touch control; saved, and the race steers by touch.
        tap(650, 290);
        tap(200, 140);
        tap(200, 230);
        assertFalse(SaveData.getBoolean("musicOn", true) || MusicPlayer.enabled);
        tap(100, 450);
        tap(200, 290);
        assertEquals(1, SaveData.getInt("controlMode", 0));
        assertEquals(1, CarResourceLoader.controlMode);
        tap(100, 450);
        assertEquals(1, CarMenuScreen.currentState);
        // Mode select, then the garage: car 0 is bought with coins.
        tap(650, 215);
        tap(100, 200);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        tap(650, 430);
        yes();
        assertEquals(1, SaveData.getInt("car0", -1));
        assertEquals(2800000, SaveData.getMoney());
        // Shop: ten boosts, and the race counts them.
        tap(300, 40);
        tap(90, 200);
        tap(280, 370);
        yes();
        assertEquals(10, CarResourceLoader.readItemCounts()[0]);
        assertEquals(2300000, SaveData.getMoney());
        // BACK climbs from the shop to the garage; there the worn car is repaired (150 wear: 500000).
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        // Past 500 wear no repair is offered.
        SaveData.putInt("abrade_car0", 600);
        tap(300, 240);
        assertFalse(CarMenuScreen.repairDialogShown);
        SaveData.putInt("abrade_car0", 150);
        tap(300, 240);
        yes();
        assertEquals(0, SaveData.getInt("abrade_car0", -1));
        assertEquals(1800000, SaveData.getMoney());
        // GO leads to the shop, continue to the tracks; the first track's map starts a career race.
        tap(650, 430);
        tap(650, 430);
        assertEquals(CarMenuScreen.menuState, CarMenuScreen.currentState);
        tap(500, 200);
        assertEquals(2, GameSurfaceView.gameState);
        frames(game, 5);
        assertEquals(0, CarResourceLoader.gameMode);
    }

    @Test
    public void tracksPastTheOpenOnesAskToUnlockAndTheGoldTrackKeepsItsTimeGate() {
        SaveData.putInt("car0", 1);
        PayController.productId = null;
        tap(650, 135);
        for (int i = 0; i < 5; i++) {
            tap(760, 400);
        }
        assertEquals(5, CarData.currentMap);
        tap(500, 200);
        assertEquals(3, GameSurfaceView.gameState);
        // Track 5 asks for the track activation ("game_jh"); the billing stand-in answers unpaid.
        assertEquals("game_jh", PayController.productId);
        SaveData.putInt("sdunlock", 5);
        tap(500, 200);
        assertEquals(2, GameSurfaceView.gameState);
        // The gold track (track 1) races once, then waits out GameState.extendMillis. After a race
        // the menu is back in the shop.
        GameSurfaceView.backToMenu();
        frames(game, 1);
        tap(400, 40);
        for (int i = 0; i < 4; i++) {
            tap(40, 400);
        }
        tap(500, 200);
        assertEquals(2, GameSurfaceView.gameState);
        assertEquals(CarData.modeGold, CarResourceLoader.gameMode);
        GameSurfaceView.backToMenu();
        frames(game, 1);
        tap(400, 40);
        tap(760, 400);
        tap(500, 200);
        assertEquals(3, GameSurfaceView.gameState);
        assertEquals("\u8be5\u8d5b\u9053\u5f00\u542f\u65f6\u6bb5\u672a\u5230\uff0c\u8bf7\u7b49\u5f85.", ShadowToast.getTextOfLatestToast());
        // A car the coins do not reach is not bought: the recharge offer shows instead.
        SaveData.putInt("money", 100000);
        tap(180, 40);
        tap(330, 130);
        tap(650, 430);
        assertEquals(-1, SaveData.getInt("car1", -1));
        assertEquals("\u91d1\u5e01\u4e0d\u8db3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_title)).getText().toString());
        no();
        // With car 0 again, the competition tab races the contest (mode 3).
        tap(180, 130);
        tap(530, 40);
        tap(600, 420);
        assertEquals(2, GameSurfaceView.gameState);
        assertEquals(3, CarData.mode);
    }

    /** The activation once paid opens the tracks: track 5 then starts its race with no second bill. */
    @Test
    public void paidTrackActivationOpensTrack5() {
        SaveData.putInt("car0", 1);
        tap(650, 135);
        for (int i = 0; i < 5; i++) {
            tap(760, 400);
        }
        tap(500, 200);
        assertEquals("game_jh", PayController.productId);
        PayController.instance.hideProgress(PayCode.SUCCESS);
        PayController.productId = null;
        tap(500, 200);
        assertEquals(2, GameSurfaceView.gameState);
        assertEquals(null, PayController.productId);
    }

    @Test
    public void shopTotalsRepairFeesDriversTaskRewardsAndHomeToIndex() throws Exception {
        SaveData.putInt("car0", 1);
        SaveData.putInt("money", 5000000);
        // Shop: the tap that opens the shield panel keeps the quantity at 10, + makes it 11 (40000 each).
        tap(650, 370);
        tap(400, 220);
        tap(520, 220);
        tap(280, 370);
        yes();
        assertEquals(11, SaveData.getInt("fanghu_num", 0));
        int money = SaveData.getMoney();
        assertEquals(5000000 - 11 * 40000, money);
        // Repair fee by wear: to 100, to 200, to 500; a driver's level takes 5 % a level off.
        tap(100, 450);
        int[][] fees = {{100, 200000}, {200, 500000}, {500, 1200000}};
        for (int[] fee : fees) {
            SaveData.putInt("abrade_car0", fee[0]);
            tap(300, 240);
            assertEquals(fee[1], CarMenuScreen.confirmDialog.cost);
            no();
        }
        SaveData.putInt("car_driver1", 2);
        Characters.init();
        tap(300, 240);
        assertEquals(1080000, CarMenuScreen.confirmDialog.cost);
        no();
        // Past 500 the car is scrapped: no repair is offered.
        SaveData.putInt("abrade_car0", 600);
        tap(300, 240);
        assertFalse(CarMenuScreen.repairDialogShown);
        // Drivers: the second card opens the driver dialog on a second tap; driver 2 is recruited
        // (100000) and trained to level 1 (100000) with coins.
        tap(640, 40);
        tap(300, 200);
        tap(300, 200);
        Dialog drivers = ShadowDialog.getLatestDialog();
        drivers.findViewById(R.id.img_player_head_1).performClick();
        money = SaveData.getMoney();
        drivers.findViewById(R.id.img_player_infor_1).performClick();
        drivers.findViewById(R.id.img_player_infor_1).performClick();
        assertEquals(1, SaveData.getInt("car_driver2", -1));
        assertEquals(money - 200000, SaveData.getMoney());
        drivers.findViewById(R.id.select_go).performClick();
        assertEquals(1, SaveData.getInt("cd_select", -1));
        // Tasks: a reached task shows its item and its coins, and its claim pays both once.
        GameState.effectPlayers = Arrays.asList(task(5, 5, new TaskGift(1, 3), new TaskGift(0, 1000)),
                task(1, 5, new TaskGift(0, 500)));
        tap(750, 40);
        assertEquals(CarMenuScreen.lastState, CarMenuScreen.currentState);
        assertEquals(Arrays.asList(1, 3, 1000), Arrays.asList(CarMenuScreen.taskRewardTypes[0],
                CarMenuScreen.taskRewardAmounts[0], CarMenuScreen.taskRewardCoins[0]));
        assertTrue(CarMenuScreen.sdButtonEnabled[0] && !CarMenuScreen.sdButtonEnabled[1]);
        money = SaveData.getMoney();
        tap(150, 410);
        assertEquals(money + 1000, SaveData.getMoney());
        assertEquals(3, SaveData.getInt("miss_num", 0));
        assertTrue(CarMenuScreen.taskClaimed[0]);
        // BACK: tasks to the garage; HOME: the garage to the title, the title to index.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        key(KeyEvent.KEYCODE_HOME);
        assertEquals(1, CarMenuScreen.currentState);
        key(KeyEvent.KEYCODE_HOME);
        assertEquals(index.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void treasureBoxesOpenFreeThenForCoinsAndRankingHelpAboutOpenAndClose() throws Exception {
        // Two boxes and one free opening left (the 14:00 ones used up): the first is free, the
        // second costs boxPrice; each gives one reward, 1-3 of an item or 10000-100000 coins.
        SaveData.putInt("money", 1000000);
        SaveData.putInt("baoxiang_num", 2);
        SaveData.putInt("openBoxN", 1);
        SaveData.putInt("openBoxFN", 2);
        tap(650, 370);
        for (int paid = 0; paid < 2; paid++) {
            int money = SaveData.getMoney();
            int items = 0;
            for (String key : BoxOpenClickListener.ITEM_KEYS) {
                items -= SaveData.getInt(key, 0);
            }
            tap(560, 200);
            yes();
            for (String key : BoxOpenClickListener.ITEM_KEYS) {
                items += SaveData.getInt(key, 0);
            }
            int coins = SaveData.getMoney() - money + paid * GameState.boxPrice;
            assertTrue(items >= 1 && items <= 3 && coins == 0
                    || items == 0 && coins >= 10000 && coins <= 100000 && CarMenuScreen.itemName.endsWith("\n" + coins));
            // The chest opens in 150 ms steps and holds its last frame until a tap.
            frames(game, 1);
            Thread.sleep(800);
            frames(game, 1);
            assertEquals(5, CarMenuScreen.boxStep);
            tap(400, 300);
            assertFalse(CarMenuScreen.boxOpening);
        }
        tap(560, 200);
        assertEquals(0, SaveData.getInt("baoxiang_num", -1));
        assertEquals("\u6682\u65e0\u5b9d\u7bb1.", ShadowToast.getTextOfLatestToast());
        // The competition's ranking opens with the SDK stand-in's empty list, and its back tab leaves it.
        tap(530, 40);
        tap(100, 400);
        assertEquals(15, CarMenuScreen.currentState);
        frames(game, 2);
        tap(700, 40);
        assertEquals(CarMenuScreen.challengeModeCode, CarMenuScreen.currentState);
        // About and help open from the title and their back buttons return to it.
        key(KeyEvent.KEYCODE_HOME);
        key(KeyEvent.KEYCODE_HOME);
        tap(600, 30);
        assertEquals(5, CarMenuScreen.currentState);
        tap(100, 450);
        tap(750, 30);
        assertEquals(55, CarMenuScreen.currentState);
        tap(100, 450);
        assertEquals(1, CarMenuScreen.currentState);
    }
}
