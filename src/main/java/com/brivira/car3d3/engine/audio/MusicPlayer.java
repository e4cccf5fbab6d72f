package com.brivira.car3d3.engine.audio;

import android.media.MediaPlayer;

/** Background music by asset name. Playback stand-in: the player is never given a data source. */
public final class MusicPlayer {
    public static boolean enabled = true;
    /** True while a track is loaded (playing or paused). */
    public static boolean currentTrack;
    public static String trackName;
    static MediaPlayer player;

    public static void play(String asset, boolean loop) {
        stop();
        trackName = asset;
        player = new MediaPlayer();
        player.setLooping(loop);
        currentTrack = true;
        if (enabled) {
            player.start();
        }
    }

    /** The player of the current track, or null when none is loaded. */
    public static MediaPlayer getPlayer() {
        return player;
    }

    public static void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public static void resume() {
        if (player != null && enabled) {
            player.start();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentTrack = false;
    }
}
