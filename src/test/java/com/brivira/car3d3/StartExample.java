package com.brivira.car3d3;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivira.car3d3view.index;
import com.brivira.car3d3view.sign_in;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: launches the game as Android does, saves each screen it reaches to target/screens/ and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartExample {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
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
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        show("3-exit", exit.getWindow().getDecorView());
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
