package com.brivira.car3d3.engine.audio;

/** Background music by asset name. Playback stand-in: the track keeps its play state and volume and makes no sound. */
public final class MusicPlayer {
    public static boolean enabled = true;
    /** True while a track is loaded (playing or paused). */
    public static boolean currentTrack;
    static Track player;

    public static void play(String asset, boolean loop) {
        pause();
        player = new Track(asset, loop);
        currentTrack = true;
        if (enabled) {
            player.start();
        }
    }

    /** The last track played (kept, paused, after stop), or null before the first. */
    public static Track getPlayer() {
        return player;
    }

    /** The player as GameSurfaceView mutes it when leaving the game: the last track, or an empty one before the first (nothing to mute). */
    public static Track getInstance() {
        return player != null ? player : new Track(null, false);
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
        pause();
        currentTrack = false;
    }

    /** One loaded music file. */
    public static final class Track {
        public final String asset;
        public final boolean loop;
        public boolean playing;
        public float leftVolume = 1.0F;
        public float rightVolume = 1.0F;

        Track(String asset, boolean loop) {
            this.asset = asset;
            this.loop = loop;
        }

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public void setVolume(float left, float right) {
            leftVolume = left;
            rightVolume = right;
        }
    }
}
