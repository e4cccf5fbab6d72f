package com.brivira.car3d3view;

/** The drivers (the race branch fills in the list and its members). */
public final class Characters {
    public static void init() {
    }
}
