/*
 * Holds a layer's size and where it is cut from. The resource constructor records a drawable id
 * and a source rectangle, which is how ImageDrawer.load registers layers. The stream and bitmap
 * constructors keep only the size, plus the source x for a bitmap.
 */
package com.brivira.car3d3;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/** A textured quad drawn at centre-origin 800x480 coordinates. Drawing stand-in: the texture is not uploaded and draw issues no GL calls. */
public class BackgroundLayer {
    public int[] textureIds = new int[1];
    public int width;
    public int height;
    int resId;
    int srcX;
    int srcY;

    /**
     * The mode byte is not used, so this builds the same layer as the four-argument constructor.
     */
    public BackgroundLayer(GL10 gl, int width, int height, InputStream in, byte mode) {
        this(gl, width, height, in);
    }

    public BackgroundLayer(GL10 gl, int width, int height, InputStream in) {
        this.width = width;
        this.height = height;
        // The layer closes the caller's stream here and ignores a failed close.
        try {
            in.close();
        } catch (IOException e) {
        }
    }

    public BackgroundLayer(GL10 gl, int width, int height, Bitmap bitmap, int srcX, int srcW, int srcH) {
        this.width = width;
        this.height = height;
        this.srcX = srcX;
    }

    BackgroundLayer(int resId, int srcX, int srcY, int width, int height) {
        this.resId = resId;
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }

    /**
     * Changes only the drawn size; the source rectangle stays as constructed.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(GL10 gl, int x, int y) {
    }

    public void draw(GL10 gl, int x, float y) {
    }
}
