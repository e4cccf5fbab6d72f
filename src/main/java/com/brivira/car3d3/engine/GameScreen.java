package com.brivira.car3d3.engine;

import com.brivira.car3d3.ImageDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the menu and race screens: screen size, the image registry, the frame-time scale and the
 * one-second step counter (startStep, counted up from the value a race sets, e.g. -4 for the
 * countdown), plus the 2D and 3D projection hooks.
 */
public abstract class GameScreen {
    /** Milliseconds of one frame at the nominal rate (timeScale 1). */
    static final float FRAME_MILLIS = 1000.0F / 30.0F;
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    /** Images by key; drawing an unknown key does nothing. The race also calls it sprites and imageDrawer. */
    public static final ImageDrawer images = new ImageDrawer();
    public static final ImageDrawer sprites = images;
    public static final ImageDrawer imageDrawer = images;
    /** Frame time over the nominal frame time. */
    public static float timeScale = 1.0F;
    /** The step counter: goes up by 1 each second. */
    public static int startStep;
    /** Milliseconds within the current step; exactly 0 on the frame the step advances. */
    public static int tickMillis;
    public static int startSubStep;
    public static int pauseFlag;
    /** Time stamps that throttle repeated cues, one slot per cue. */
    public static long[] triggerTimes = new long[16];
    public static boolean fogOff;
    static long lastFrameTime;
    /** Frame time from the system clock, or, when above 0, this fixed length of every frame (a fake clock for tests). */
    public static long fixedFrameMillis;
    public GL10 gl;

    /** Advances the frame-time scale and the step counter; called once per frame. */
    public void updateTimer() {
        long now = System.currentTimeMillis();
        long elapsed = fixedFrameMillis > 0L ? fixedFrameMillis : lastFrameTime == 0L ? (long) FRAME_MILLIS : now - lastFrameTime;
        lastFrameTime = now;
        timeScale = elapsed / FRAME_MILLIS;
        tickMillis += (int) elapsed;
        if (tickMillis >= 1000) {
            startStep++;
            tickMillis = 0;
        }
    }

    public void draw(GL10 gl) {
    }

    public void loadResources(GL10 gl) {
    }

    /** 3D perspective projection with an identity modelview (drawing stand-in: no GL work). */
    public void setupCamera(GL10 gl) {
    }

    /** 2D projection for the HUD (drawing stand-in: no GL work). */
    public void drawFrame(GL10 gl) {
    }

    /** Texture upload of a drawable (drawing stand-in): answers the resource id as the texture name. */
    public static int loadTexture(int resId) {
        return resId;
    }

    // ---- the in-game menu (CarMenuScreen) ----
    /** The projection the menu reads back (drawing stand-in: never changed). */
    public float projectionScale = 1.0F;
    public float projectionDepth = 1.0F;

    /** The menu's 3D backdrop, car model and lights (drawing stand-in: no GL work). */
    public void drawSceneBackground(GL10 gl) {
    }

    public void drawCarModel(GL10 gl) {
    }

    public void updateLighting() {
    }

    /** The shop's buttons (drawing stand-in: nothing to set up). */
    public void initShopButtons() {
    }
}
