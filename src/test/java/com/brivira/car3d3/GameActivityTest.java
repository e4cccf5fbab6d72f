package com.brivira.car3d3;

import static com.brivira.car3d3.GameTestSupport.frames;
import static com.brivira.car3d3.GameTestSupport.gl;
import static com.brivira.car3d3.GameTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.index;
import com.jallatro.pay2.PayController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The game Activity, and GameSurfaceView's routing of touches, keys, tilt and pause. The screen is 1200x720: touches are scaled to 800x480. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GameActivityTest {
    ActivityController<Moto3DActivity> controller;
    Moto3DActivity game;

    /** The game's statics outlive a test: the menu and race selection go back to a first start's. */
    @After
    public void backToFirstStart() {
        GameSurfaceView.gameState = 1;
        CarResourceLoader.aiState = CarResourceLoader.modeEasy;
        CarMenuScreen.currentState = 1;
        CarData.mode = CarData.raceType = CarData.currentMap = 0;
        CarResourceLoader.carIndex = CarResourceLoader.controlMode = 0;
        CarResourceLoader.nextCarIndex = -1;
        GameScreen.fixedFrameMillis = 0;
    }

    void startGame() {
        SaveData.init(RuntimeEnvironment.getApplication());
        Characters.init();
        controller = Robolectric.buildActivity(Moto3DActivity.class).setup();
        surface();
    }

    void surface() {
        game = controller.get();
        game.renderer.onSurfaceCreated(gl, null);
        game.renderer.onSurfaceChanged(gl, 1200, 720);
        frames(game, 1);
    }

    /** A tap at a point of the 800x480 layout, given to the view in screen pixels. */
    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * 1.5F, y * 1.5F, 0));
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x * 1.5F, y * 1.5F, 0));
        idle();
    }

    void key(int keyCode, int action) {
        game.dispatchKeyEvent(new KeyEvent(action, keyCode));
        idle();
    }

    /** Index's single-player icon opens the game on its menu; a track tapped starts a race that runs to its result; the result's button goes back to the menu, and BACK from its top to index. */
    @Test
    public void singlePlayerRacesAndComesBackToIndex() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A player who owns the first car and has seen the race's driving and item tutorials.
        RuntimeEnvironment.getApplication().getSharedPreferences(SaveData.FILE, Context.MODE_PRIVATE).edit().putInt("car0", 1)
                .putInt("tech_game", 5).putInt("teach_tishi0", 98081).putInt("teach_tishi1", 98081).commit();
        index menu = Robolectric.buildActivity(index.class).setup().get();
        idle();
        menu.findViewById(R.id.index_danji).performClick();
        controller = Robolectric.buildActivity(Moto3DActivity.class, StartExample.started(menu, Moto3DActivity.class)).setup();
        surface();
        assertEquals(3, GameSurfaceView.gameState);
        // The title's mode button, the standard mode, then from the garage the single-player tab and the first track's map.
        tap(650, 215);
        tap(100, 200);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        tap(400, 40);
        tap(560, 200);
        assertEquals(2, GameSurfaceView.gameState);

        // The countdown runs on the frame clock (33 ms a frame); then the car is put near the line each lap and the race ends it.
        GameScreen.fixedFrameMillis = 33;
        for (int i = 0; i < 400 && (CarResourceLoader.aiState != CarResourceLoader.modeEasy || GameScreen.startStep < 0); i++) {
            frames(game, 1);
        }
        // A new surface (the game came back to the front) gets the race's track again; the race runs on.
        surface();
        assertEquals("the race has loaded and counted down", CarResourceLoader.modeEasy, CarResourceLoader.getStage());
        for (int i = 0; i < 600 && CarResourceLoader.getStage() == CarResourceLoader.modeEasy; i++) {
            if (CarResourceLoader.baseModel.trackPos > 5 && CarResourceLoader.baseModel.trackPos < 540) {
                CarResourceLoader.baseModel.placeAt(540);
            }
            frames(game, 1);
        }
        assertEquals(CarResourceLoader.expectedState, CarResourceLoader.getStage());
        frames(game, 1);
        // First past the line: the time is the level's record; the race paid out.
        assertEquals(CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce, SaveData.getInt("mBest_" + CarData.currentMap + "_" + CarData.raceType, -1));
        assertTrue(SaveData.getMoney() > 0);
        tap(190, 440);
        assertEquals(3, GameSurfaceView.gameState);
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        assertTrue(game.isFinishing());
        assertEquals(index.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /** A race under way (the race screen's own loading is the race's test). */
    static void racing() {
        GameSurfaceView.gameState = 2;
        CarResourceLoader.aiState = CarResourceLoader.modeEasy;
        CarResourceLoader.alertState = -1;
        CarResourceLoader.coinBonus = 0;
    }

    static void result(int stage, int level) {
        GameSurfaceView.gameState = 2;
        CarResourceLoader.aiState = stage;
        CarData.mode = CarData.modeTrack;
        CarData.currentMap = level;
    }

    /** Result buttons of a career race, touched on the scaled screen: back to the menu (the trial car goes back), retry, the wear gate, the next level's lock. */
    @Test
    public void touchesAreScaledAndResultButtonsRoute() {
        startGame();
        CarMenuScreen.currentState = CarMenuScreen.garageMenuState;
        tap(400, 40);
        assertEquals(CarMenuScreen.menuState, CarMenuScreen.currentState);

        result(CarResourceLoader.expectedState, 3);
        CarResourceLoader.carIndex = 5;
        CarResourceLoader.nextCarIndex = 2;
        tap(190, 440);
        assertEquals(3, GameSurfaceView.gameState);
        assertEquals(88, GameState.menuState);
        assertEquals(2, CarResourceLoader.carIndex);
        assertEquals(-1, CarResourceLoader.nextCarIndex);

        result(CarResourceLoader.modeHard, 3);
        tap(610, 440);
        assertEquals(2, GameSurfaceView.gameState);
        assertEquals(CarResourceLoader.modeExpert, CarResourceLoader.aiState);

        result(CarResourceLoader.modeHard, 3);
        SaveData.putInt("abrade_car2", 500);
        tap(610, 440);
        assertEquals(3, GameSurfaceView.gameState);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);

        SaveData.putInt("abrade_car2", 0);
        result(CarResourceLoader.expectedState, 3);
        CarData.unlockedTracks = 4;
        tap(610, 440);
        assertEquals(3, GameSurfaceView.gameState);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The recharge button offers the privilege tiers: none chosen is refused, a chosen tier is paid through PayManager.
        result(CarResourceLoader.expectedState, 3);
        CarResourceLoader.brakeForce = 5;
        GameState.privilegeLevel = 0;
        tap(600, 340);
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.l_alert_dialog_button_right).performClick();
        assertEquals("请选择开通级别", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) recharge.findViewById(R.id.recharge_levels)).check(8);
        recharge.findViewById(R.id.l_alert_dialog_button_right).performClick();
        assertFalse(recharge.isShowing());
        buttons()[0].performClick();
        idle();
        assertEquals("cash8", PayController.productId);
    }

    /** Keys reach the view through the Activity: steering while racing, BACK up the menu and from its top to index. */
    @Test
    public void keysSteerAndBackLeavesTheGame() {
        startGame();
        racing();
        key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_DOWN);
        assertEquals(-30.0F, CarResourceLoader.cameraTargetPending, 0);
        key(KeyEvent.KEYCODE_P, KeyEvent.ACTION_DOWN);
        key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP);
        assertEquals(30.0F, CarResourceLoader.cameraTargetPending, 0);
        key(KeyEvent.KEYCODE_P, KeyEvent.ACTION_UP);
        assertEquals(0.0F, CarResourceLoader.cameraTargetPending, 0);

        // BACK on the result records it and asks nothing; with every track open a slower time keeps the level's record, a faster one replaces it.
        result(CarResourceLoader.expectedState, 3);
        CarData.raceType = 0;
        CarResourceLoader.rank = 1;
        CarResourceLoader.gearIndex = 1;
        CarResourceLoader.brakeForce = 5;
        SaveData.putInt("unlockedtracks", 23);
        SaveData.putInt("mBest_3_0", 50);
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        assertEquals(0, GameSurfaceView.exitPending);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(50, SaveData.getInt("mBest_3_0", -1));
        CarResourceLoader.gearIndex = 0;
        CarResourceLoader.brakeForce = 40;
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        assertEquals(40, SaveData.getInt("mBest_3_0", -1));

        GameSurfaceView.gameState = 3;
        CarMenuScreen.currentState = CarMenuScreen.menuState;
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        assertFalse(game.isFinishing());
        key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN);
        assertTrue(game.isFinishing());
        assertEquals(index.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /** The accelerometer steers in tilt control: ten degrees a unit, folded past 90, small changes smoothed; other controls ignore it. */
    @Test
    public void tiltSteersInTiltControl() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        startGame();
        assertTrue(shadowOf(sensors).hasListener(game.gameView));
        CarResourceLoader.controlMode = 0;
        tilt(sensors, 2.0F);
        assertEquals(30.0F, CarResourceLoader.cameraTarget, 0.001);
        tilt(sensors, 2.1F);
        assertEquals(30.75F, CarResourceLoader.cameraTarget, 0.001);
        tilt(sensors, 10.0F);
        assertEquals(120.0F, CarResourceLoader.cameraTarget, 0.001);
        CarResourceLoader.controlMode = 1;
        tilt(sensors, -2.0F);
        assertEquals(120.0F, CarResourceLoader.cameraTarget, 0.001);
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(game.gameView));
    }

    static void tilt(SensorManager sensors, float y) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, y, 9.8F}).build());
    }

    /** Leaving the game mid-race pauses it and asks: continue runs the race on, quit goes to the menu; a finished race or the menu asks nothing. */
    @Test
    public void pauseAsksToQuitOrContinue() {
        startGame();
        controller.pause();
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        racing();
        controller.pause();
        assertEquals(CarResourceLoader.modeNormal, CarResourceLoader.aiState);
        TextView[] buttons = buttons();
        assertEquals("继续游戏", buttons[1].getText().toString());
        buttons[1].performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CarResourceLoader.modeEasy, CarResourceLoader.aiState);
        controller.resume();

        controller.pause();
        buttons = buttons();
        assertEquals("退出比赛", buttons[0].getText().toString());
        buttons[0].performClick();
        assertEquals(3, GameSurfaceView.gameState);
        assertEquals(88, GameState.menuState);
        controller.resume();

        result(CarResourceLoader.expectedState, 3);
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    static TextView[] buttons() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return new TextView[] {ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_button_left),
                ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_button_right)};
    }
}
