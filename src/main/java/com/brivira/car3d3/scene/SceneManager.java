package com.brivira.car3d3.scene;

import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.game.TrackPoint;

import javax.microedition.khronos.opengles.GL10;

/** The track: trackLength segments (a straight, flat road with three road pads, and holes on a challenge track) and the shared scenery props placed on them. */
public final class SceneManager {
    // Declared first: the props below are placed on offTrack while this class initialises.
    static TrackPoint[] segments = new TrackPoint[0];
    /** Where parked objects (negative or past-the-end indices) go; never drawn as road. */
    static final TrackPoint offTrack = new TrackPoint();
    /** How many segments ahead are drawn. */
    public static int viewHeight = 40;
    public static int trackLength = 550;
    public static int loadingTime;
    public static boolean skyEnabled = true;
    public static int circuitId;
    public static int focus;
    public static final Prop3D skyModel = new Prop3D();
    public static Prop3D[] skidMarks = props(10);
    public static Prop3D[] roadPads = props(3);
    /** The challenge track's holes in the road; a car on one drops below the road (Car.heightY). */
    public static Prop3D[] holes = props(4);
    public static Prop3D coinProp = new Prop3D();
    public static Prop3D[] props = props(12);
    /** The MODE_FIVE layout's extra props (GameState.extraLayout): _tmp5 takes the type-1 entries, the three _tmps the others in turn. */
    public static Prop3D _tmp5 = new Prop3D();
    public static Prop3D[] _tmps = props(3);

    static Prop3D[] props(int count) {
        Prop3D[] list = new Prop3D[count];
        for (int i = 0; i < count; i++) {
            list[i] = new Prop3D();
        }
        return list;
    }

    /** Builds a fresh track of trackLength empty segments; the objects of the previous race are dropped. */
    public static void loadTrack(int circuit, GL10 gl) {
        circuitId = circuit;
        segments = new TrackPoint[trackLength];
        for (int i = 0; i < trackLength; i++) {
            segments[i] = new TrackPoint();
        }
        offTrack.members.clear();
        // The stand-in track's data: the three road pads (speed-up pads, the last one a boost) sit in
        // the middle of the road at a quarter, a half and three quarters of the lap.
        for (int k = 0; k < roadPads.length; k++) {
            roadPads[k].laneX = 0.0F;
            roadPads[k].placeAt(trackLength * (k + 1) / (roadPads.length + 1));
        }
        // A challenge race ends only when the car drops into a hole (CarResourceLoader.updateFrame), so
        // its track has holes in the middle of the road between the pads, at 1/8, 3/8, 5/8 and 7/8 of
        // the lap; on the other tracks they are parked off the road.
        for (int k = 0; k < holes.length; k++) {
            holes[k].laneX = 0.0F;
            holes[k].placeAt(CarResourceLoader.gameMode == CarData.modeChallenge
                    ? trackLength * (2 * k + 1) / (2 * holes.length) : -1);
        }
    }

    public static TrackPoint getCell(int n) {
        if (n < 0 || n >= segments.length) {
            return offTrack;
        }
        return segments[n];
    }

    public static void focusSegment(int n) {
        focus = n;
    }

    /** Scenery texture and mesh loading (drawing stand-in). */
    public static void load(GL10 gl) {
    }

    /** Per-frame scenery animation (drawing stand-in). */
    public static void update() {
    }
}
