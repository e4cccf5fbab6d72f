package com.brivira.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;

/** The GL context of the current surface, set when resources are loaded. */
public final class RenderState {
    public static GL10 gl;
}
