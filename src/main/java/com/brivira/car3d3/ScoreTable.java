package com.brivira.car3d3;

/** Career payouts: rewards[level][rank] (ranks 1-3), in tens of coins. */
public final class ScoreTable {
    public final int[][] rewards = new int[26][4];

    public ScoreTable() {
        for (int level = 0; level < rewards.length; level++) {
            for (int rank = 1; rank <= 3; rank++) {
                rewards[level][rank] = (100 + 20 * level) / rank;
            }
        }
    }
}
