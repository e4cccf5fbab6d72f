package com.brivira.car3d3.app;

/** Display settings: mapMode 2 draws the minimap along the traced track path. */
public final class Settings {
    public static int mapMode;
}
