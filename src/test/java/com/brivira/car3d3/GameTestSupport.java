package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brivira.car3d3.stubs.NullGL;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The tests' shared steps: the game Activity on the GL stand-in, touches, frames, dialog buttons and waits. */
public final class GameTestSupport {
    /** The GPU stand-in the tests draw with (it keeps no state). */
    public static final GL10 gl = NullGL.create();

    private GameTestSupport() {
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The game Activity started, its renderer given the GL stand-in and an 800x480 surface. */
    public static Moto3DActivity startOnGL() {
        Moto3DActivity game = Robolectric.buildActivity(Moto3DActivity.class).setup().get();
        game.renderer.onSurfaceCreated(gl, null);
        game.renderer.onSurfaceChanged(gl, 800, 480);
        return game;
    }

    /** n frames drawn by the game's renderer, the main looper idled after each. */
    public static void frames(Moto3DActivity game, int n) {
        for (int i = 0; i < n; i++) {
            game.renderer.onDrawFrame(gl);
            idle();
        }
    }

    /** A finger down and up at (x, y) of the game view. */
    public static void touch(Moto3DActivity game, float x, float y) {
        long t = SystemClock.uptimeMillis();
        game.gameView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        game.gameView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void tap(Moto3DActivity game, float x, float y) {
        touch(game, x, y);
        idle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    public static void clickLeft(Dialog dialog) {
        click(dialog, R.id.l_alert_dialog_button_left);
    }

    /** The left (yes) button of the dialog on top. */
    public static void yes() {
        clickLeft(ShadowDialog.getLatestDialog());
    }

    public static void no() {
        click(ShadowDialog.getLatestDialog(), R.id.l_alert_dialog_button_right);
    }

    /** Idles the main looper until done holds; fails when it does not within timeoutMillis of real time. */
    public static void await(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
