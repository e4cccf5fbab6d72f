/*
 * Runs GameState.loadAssets with index as the Context, which stores its AssetManager.
 */
package com.brivira.car3d3view;

/** Loads the game's assets. */
final class LoadTask implements Runnable {
    private final index outerIndex;

    LoadTask(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void run() {
        GameState.loadAssets(outerIndex);
    }
}
