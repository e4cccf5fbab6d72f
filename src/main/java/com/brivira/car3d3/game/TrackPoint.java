package com.brivira.car3d3.game;

import com.brivira.car3d3.scene.Prop3D;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** One track segment: the objects on it, its bend and slope, its fog colour. Drawing is a stand-in. */
public final class TrackPoint {
    public final List<Prop3D> members = new ArrayList<Prop3D>();
    public float turnOffset;
    public float pitchOffset;
    final float[] fogColour = {0.6F, 0.7F, 0.8F, 1.0F};

    public float[] asBuffer() {
        return fogColour;
    }

    /** Road height at a fraction of the segment (a flat road). */
    public float heightAt(float t) {
        return 0.0F;
    }

    /** Lateral road offset at a fraction of the segment (a straight road). */
    public float offsetAt(float t) {
        return 0.0F;
    }

    public float xAt(int t) {
        return 0.0F;
    }

    public float yAt(int t) {
        return 0.0F;
    }

    public void draw(GL10 gl) {
    }

    public void draw(GL10 gl, float t, float sway, float lateral, float yaw, float pitch, float height) {
    }

    public void drawLayer(GL10 gl, boolean front) {
    }

    public void drawGoal(GL10 gl) {
    }
}
