package com.brivira.car3d3;

import android.opengl.GLSurfaceView;

import com.brivira.car3d3.game.GameSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The game view's frames: the menu while GameSurfaceView.gameState is 3, the race while it is 2. */
public final class GameRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GameSurfaceView.menuScreen.gl = gl;
        GameSurfaceView.race.gl = gl;
        GameSurfaceView.menuScreen.loadResources(gl);
        GameSurfaceView.race.loadResources(gl);
        // A new surface has lost the textures: a race under way gets its track again.
        if (GameSurfaceView.gameState == 2) {
            GameSurfaceView.race.reloadTrack(gl);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (GameSurfaceView.gameState == 3) {
            GameSurfaceView.menuScreen.draw(gl);
        } else if (GameSurfaceView.gameState == 2) {
            GameSurfaceView.race.updateTimer();
            GameSurfaceView.race.draw(gl);
        }
    }
}
