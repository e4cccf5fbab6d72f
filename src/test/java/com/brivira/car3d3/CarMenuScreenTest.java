package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.stubs.NullGL;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.index;
import com.pxiaoao.pojo.task.TaskGift;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** J7 in-game menu and the menu side of J9: the game Activity is driven with touches, keys and frames (GL stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CarMenuScreenTest {
    GameServer server;
    Moto3DActivity game;
    GL10 gl = NullGL.create();

    @Before
    public void startTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = GameServer.startLocal();
        SaveData.init(app);
        Characters.init();
        // The menu's state is static and outlives a test: each starts on the title, as the game does.
        CarMenuScreen.currentState = 1;
        CarMenuScreen.repairDialogShown = false;
        CarMenuScreen.dialogShowing = false;
        game = Robolectric.buildActivity(Moto3DActivity.class).setup().get();
        game.renderer.onSurfaceCreated(gl, null);
        game.renderer.onSurfaceChanged(gl, 800, 480);
        frames(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.renderer.onDrawFrame(gl);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A finger down and up at (x, y) of the 800x480 screen. */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        game.gameView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        game.gameView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** The left (yes) button of the dialog on top. */
    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.l_alert_dialog_button_left).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void back() {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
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
        back();
        assertEquals(CarMenuScreen.garageMenuState, CarMenuScreen.currentState);
        SaveData.putInt("abrade_car0", 150);
        tap(300, 240);
        yes();
        assertEquals(0, SaveData.getInt("abrade_car0", -1));
        assertEquals(1800000, SaveData.getMoney());
        // GO leads to the shop, continue to the tracks; the first track starts a career race.
        tap(650, 430);
        tap(650, 430);
        assertEquals(CarMenuScreen.menuState, CarMenuScreen.currentState);
        tap(150, 400);
        assertEquals(2, GameSurfaceView.gameState);
        frames(5);
        assertEquals(0, CarResourceLoader.gameMode);
    }
}
