package com.brivira.car3d3.engine.audio;

import java.util.ArrayList;

/** Loads the game's sound clips and holds the sound on/off state. Playback is a stand-in (see Sound). */
public final class SoundEngine {
    public static SoundEngine instance;
    final ArrayList<Sound> sounds = new ArrayList<Sound>();
    boolean muted;

    public Sound load(String asset) {
        Sound sound = new Sound(this, asset);
        sounds.add(sound);
        return sound;
    }

    public boolean isMuted() {
        return muted;
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }
}
