package com.brivira.car3d3.engine.audio;

/** One sound clip loaded by asset name. Playback stand-in: it keeps volume and pitch and makes no sound. */
public final class Sound {
    public final String asset;
    public float volume;
    public float pitch = 1.0F;
    public int playCount;
    final SoundEngine engine;

    Sound(SoundEngine engine, String asset) {
        this.engine = engine;
        this.asset = asset;
    }

    public void play() {
        playOnce(1.0F);
    }

    public void playOnce(float volume) {
        if (!engine.isMuted()) {
            this.volume = volume;
            playCount++;
        }
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void stop() {
        volume = 0.0F;
    }
}
