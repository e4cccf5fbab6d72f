package com.brivira.car3d3.data;

/** Race modes, level tables and the track/level progress (DESIGN.md §2: also model.CarData, b.CarData, game.TrackData). */
public final class CarData {
    // Tracks unlocked (index's exchange codes, PayManager).
    public static int unlockedTracks;
    public static int unlockedSoloTracks;
}
