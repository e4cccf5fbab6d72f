package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.stubs.NullGL;
import com.brivira.car3d3view.index;
import com.brivira.car3d3view.jump;
import com.brivira.car3d3view.sign_in;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * The start: starts the game's server stand-in on 127.0.0.1 (with an exchange code, a notice and a newer version), points
 * car3d3.server at it, launches the game as Android does, saves each Android screen it reaches to target/screens/ and prints
 * what it shows. From the main menu it taps single player and plays the game as a user would: the game Activity's renderer
 * draws the frames with the GL stand-in, touches go through the game view, a car is bought, a career race is run to its
 * result, then back to the menu and with BACK to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartExample {
    /** A race that shows no progress (state, lap, position) for this long is reported as stalled. */
    static final long STALL_MILLIS = 15000;
    ActivityController<Moto3DActivity> gameController;
    Moto3DActivity game;
    GL10 gl = NullGL.create();
    final Set<Dialog> seen = new HashSet<Dialog>();
    int screens = 5;
    int drawn;

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GameServer server = GameServer.startLocal();
        server.codes.put("VIP888", new String[] {"金币", "300000", "cash"});
        server.notice = new String[] {"新赛道上线，快来挑战！", "http://127.0.0.1/news"};
        server.upgrade = new String[] {"2", "您好,新版本2.0已发布,请进行版本升级.", "http://127.0.0.1/car3d3.apk"};
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        index menu = Robolectric.buildActivity(index.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        show("1-index", menu.getWindow().getDecorView());
        Intent next = shadowOf(menu).getNextStartedActivity();
        if (next != null) {
            sign_in signIn = Robolectric.buildActivity(sign_in.class, next).setup().get();
            shadowOf(getMainLooper()).idle();
            show("2-sign_in", signIn.getWindow().getDecorView());
        }
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("daily reports the server received: " + server.reports.size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            show(dialog == ShadowDialog.getShownDialogs().get(0) ? "3-notice" : "4-upgrade", dialog.getWindow().getDecorView());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        menu.findViewById(R.id.index_foot_duihuan).performClick();
        AlertDialog exchange = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(exchange).getView()).setText("VIP888");
        shadowOf(getMainLooper()).idle();
        show("5-exchange", exchange.getWindow().getDecorView());
        exchange.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        System.out.println("redeemed VIP888: \"" + ShadowToast.getTextOfLatestToast() + "\", money " + SaveData.getMoney());
        seen.addAll(ShadowDialog.getShownDialogs());

        // Single player: index starts the game Activity; Android would give its GL view a surface and draw it.
        menu.findViewById(R.id.index_danji).performClick();
        gameController = Robolectric.buildActivity(Moto3DActivity.class, started(menu, Moto3DActivity.class)).setup();
        game = gameController.get();
        shadowOf(getMainLooper()).idle();
        game.renderer.onSurfaceCreated(gl, null);
        game.renderer.onSurfaceChanged(gl, game.gameView.getWidth(), game.gameView.getHeight());
        frames(10);
        step("game started (" + game.gameView.getWidth() + "x" + game.gameView.getHeight() + ")");

        // The menu opens on its title: its mode button, the standard mode, and the garage; there GO on the first car, which the
        // player does not own yet, offers it for coins.
        tap(650, 215);
        step("title: mode");
        tap(100, 200);
        step("standard mode");
        tap(650, 440);
        step("garage GO on car 0");
        tap(400, 40);
        step("single-player tab");
        tap(560, 200);
        step("track tapped");
        if (GameSurfaceView.gameState != 2) {
            throw new AssertionError("the track tapped started no race");
        }

        race();

        // BACK climbs the menu; from its top it leaves the game for the main menu.
        for (int i = 0; i < 4 && !game.isFinishing(); i++) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            frames(3);
            step("BACK");
        }
        gameController.pause().stop().destroy();
        index again = Robolectric.buildActivity(index.class, started(game, index.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        show(++screens + "-index", again.getWindow().getDecorView());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        show(++screens + "-exit", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        server.stop();
        System.clearProperty("car3d3.server");
    }

    /** Frames until the race shows its result (or shows no progress any more), then the result's back-to-menu button. */
    void race() throws Exception {
        long lastChange = System.currentTimeMillis();
        long lastPrint = System.currentTimeMillis();
        int lastDrawn = drawn;
        String progress = "";
        while (GameSurfaceView.gameState == 2 && !result()) {
            frames(1);
            if (newDialog()) {
                step("race: a dialog");
            }
            String now = CarResourceLoader.aiState + "/" + CarResourceLoader.carLevel + "/"
                    + (CarResourceLoader.baseModel == null ? 0 : (int) CarResourceLoader.baseModel.trackPos);
            if (!now.equals(progress)) {
                progress = now;
                lastChange = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastPrint >= 2000) {
                System.out.println("race: " + raceState() + ", " + (drawn - lastDrawn) * 1000 / (System.currentTimeMillis() - lastPrint) + " frames/s");
                lastPrint = System.currentTimeMillis();
                lastDrawn = drawn;
            }
            if (System.currentTimeMillis() - lastChange > STALL_MILLIS) {
                System.out.println("race STALLED: no progress for " + STALL_MILLIS / 1000 + " s, " + raceState());
                // A player who is stuck pauses: the pause dialog's "退出比赛" goes back to the menu.
                gameController.pause();
                shadowOf(getMainLooper()).idle();
                step("paused");
                gameController.resume();
                return;
            }
        }
        frames(30);
        String record = "mBest_" + CarData.currentMap + "_" + CarData.raceType;
        step("race over: " + GameSurfaceView.resultTitle + " " + GameSurfaceView.resultDetail + ", track best "
                + SaveData.getInt(GameSurfaceView.bestRecordKey, -1) + " s (" + GameSurfaceView.bestRecordKey + "), best time "
                + SaveData.getInt(record, -1) + " s (" + record + ", -1: none), tracks open " + SaveData.getInt("unlockedtracks", 1));
        if (CarData.mode == CarData.modeTrack) {
            tap(190, 440);
        } else {
            tap(195, 350);
        }
        step("result: back to menu");
    }

    boolean newDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !seen.contains(dialog)) {
                return true;
            }
        }
        return false;
    }

    static boolean result() {
        return CarResourceLoader.getStage() == 2 || CarResourceLoader.getStage() == 3;
    }

    /** A finger on the game view at a point of the 800x480 screen the game is laid out for. */
    void tap(float x, float y) throws Exception {
        float sx = x * game.gameView.getWidth() / 800, sy = y * game.gameView.getHeight() / 480;
        long down = SystemClock.uptimeMillis();
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, sx, sy, 0));
        frames(3);
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, sx, sy, 0));
        frames(3);
    }

    /** Frames at about 30 a second, as the GL thread would draw them; the main looper runs what they post. */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            SystemClock.sleep(33);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
            }
            game.renderer.onDrawFrame(gl);
            shadowOf(getMainLooper()).idle();
            drawn++;
        }
    }

    /** Prints the state after a step; a dialog the step opened is saved, printed and answered as a player would. */
    void step(String what) throws Exception {
        Intent next = shadowOf(game).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(jump.class.getName())) {
            // After a slow race the game passes through jump, which puts back the saved menu state and returns.
            gameController.pause();
            Robolectric.buildActivity(jump.class, shadowOf(game).getNextStartedActivity()).setup();
            gameController.resume();
            System.out.println("passed through jump");
        }
        if (game.isFinishing()) {
            System.out.println(what + ": the game has finished and started " + shadowOf(game).peekNextStartedActivity().getComponent().getShortClassName());
            return;
        }
        System.out.println(what + ": " + (GameSurfaceView.gameState == 2 ? "race, " + raceState() : "menu screen "
                + CarMenuScreen.currentState + screenName() + ", money " + SaveData.getMoney() + ", car " + CarResourceLoader.carIndex
                + " owned " + (SaveData.getInt("car" + CarResourceLoader.carIndex, -1) > 0) + ", track " + CarData.currentMap));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && seen.add(dialog)) {
                show(++screens + "-" + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                View left = dialog.findViewById(R.id.l_alert_dialog_button_left);
                View right = dialog.findViewById(R.id.l_alert_dialog_button_right);
                // Unlock and quit: yes; any other offer: no.
                View answer = left != null && ((TextView) left).getText().toString().matches("确定解锁|退出比赛") ? left : right;
                if (answer != null && answer.getVisibility() == View.VISIBLE) {
                    System.out.println("  answered \"" + ((TextView) answer).getText() + "\"");
                    answer.performClick();
                    frames(3);
                    step("  after the dialog");
                    return;
                }
            }
        }
    }

    static String screenName() {
        int state = CarMenuScreen.currentState;
        return state == 1 ? " (title)" : state == 7 ? " (mode select)" : state == CarMenuScreen.garageMenuState ? " (garage)" : state == CarMenuScreen.menuState ? " (track select)"
                : state == CarMenuScreen.itemState ? " (shop)" : "";
    }

    static String raceState() {
        return "aiState " + CarResourceLoader.aiState + ", lap " + (CarResourceLoader.carLevel + 1) + "/" + CarResourceLoader.totalLaps
                + ", rank " + CarResourceLoader.rank + ", position " + (CarResourceLoader.baseModel == null ? "-"
                : (int) CarResourceLoader.baseModel.trackPos) + ", time " + CarResourceLoader.gearIndex + ":" + CarResourceLoader.brakeForce
                + ", money " + SaveData.getMoney();
    }

    /** The next Activity of the given class that the other one started (others it started before are passed over). */
    public static Intent started(Activity from, Class<?> activity) {
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        throw new AssertionError(from + " started no " + activity.getSimpleName());
    }

    static void show(String name, View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StringBuilder shows = new StringBuilder();
        describe(view, shows);
        System.out.println("screen " + name + " (" + view.getWidth() + "x" + view.getHeight() + "):" + shows);
    }

    static void describe(View view, StringBuilder shows) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shows.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup) && view.getWidth() > 0) {
            shows.append(" <").append(view.getResources().getResourceEntryName(view.getId())).append('>');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shows);
            }
        }
    }
}
