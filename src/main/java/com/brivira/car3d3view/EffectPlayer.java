package com.brivira.car3d3view;

import com.brivira.car3d3.engine.audio.SoundEngine;

/**
 * Sound effects by id (playback stand-in: the last id played is kept), and a task of the task list
 * (state 0 open, progress toward a target).
 */
public final class EffectPlayer {
    public static final int startEffect = 1;
    public static final int soundBoost = 2;
    public static final int soundCoin = 3;
    public static final int soundPickup = 4;
    public static final int soundCrash = 5;
    public static final int resultEffect = 6;
    public static final int shieldEffect = 7;
    public static final int missileEffect = 8;
    public static final int boostEffect = 9;
    public static final int chestSound = 10;
    public static final int firstPlaceSound = 11;
    public static final int hitSound = 12;
    public static final int buySound = 13;
    public static int lastPlayed;
    public int state;
    int progress;
    int target;

    public static void play(int id) {
        if (SoundEngine.instance == null || !SoundEngine.instance.isMuted()) {
            lastPlayed = id;
        }
    }

    /** Forgets the last effect at the start of a race. */
    public static void reset() {
        lastPlayed = 0;
    }

    public int getProgress() {
        return progress;
    }

    public int getTarget() {
        return target;
    }
}
