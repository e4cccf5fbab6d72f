package com.brivira.car3d3view;

/** The game's app-wide state and tables (DESIGN.md §2: also called com.brivira.car3d3.GameState and GameData). */
public final class GameState {
}
