package com.brivira.car3d3.scene;

import com.brivira.car3d3.game.TrackPoint;

import javax.microedition.khronos.opengles.GL10;

/** An object placed on a track cell: the cell index, the cell's object list it sits in, and its position there. */
public class Prop3D {
    /** Segment index; negative values park the object off the track. */
    public int trackPos = -1;
    public TrackPoint cell = SceneManager.getCell(-1);
    public final Vector position = new Vector();
    /** Lateral position across the road (lanes at -2..2). */
    public float laneX;

    /** Moves the object to segment n: out of its old segment's members, into the new one's. */
    public void placeAt(int n) {
        cell.members.remove(this);
        trackPos = n;
        cell = SceneManager.getCell(n);
        cell.members.add(this);
    }

    /** Overlap with another object: the same or the next cell and less than one lane apart. */
    public boolean touches(Prop3D other) {
        if (other == null || trackPos < 0 || other.trackPos < 0) {
            return false;
        }
        int gap = other.trackPos - trackPos;
        return gap >= 0 && gap <= 1 && Math.abs(other.laneX - laneX) < 1.0F;
    }

    /** Mesh drawing stand-in. */
    public void draw(GL10 gl) {
    }

    /** A position or direction in the cell's frame. */
    public static final class Vector {
        public float x;
        public float y;
        public float z;

        public void set(double x, double y, double z) {
            this.x = (float) x;
            this.y = (float) y;
            this.z = (float) z;
        }
    }
}
