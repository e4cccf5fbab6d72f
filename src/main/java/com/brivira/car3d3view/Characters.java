package com.brivira.car3d3view;

import com.brivira.car3d3.engine.SaveData;

import java.util.ArrayList;

/** The drivers (GameState.characters) and the selected one; each driver's level is saved as "car_driver<n>". */
public final class Characters {
    public static final int skillQuickStart = 1;
    public static final int skillRocketStart = 2;
    public static final int skillNitro = 3;
    public static final int perkScoreBonus = 1;
    /** The driver whose car runs 10% faster. */
    public static final int boostedId = 5;
    public static int selected;
    /** id, skill, perk; boost seconds, reverse speed, coin bonus. */
    static final int[][] SKILLS = {{0, 0, 0}, {1, skillQuickStart, 0}, {2, skillRocketStart, 0}, {3, skillNitro, 0},
            {4, 0, perkScoreBonus}, {5, skillNitro, perkScoreBonus}};
    static final float[][] VALUES = {{1.0F, 0.4F, 0.0F}, {1.5F, 0.4F, 0.02F}, {1.5F, 0.5F, 0.03F}, {2.0F, 0.5F, 0.04F},
            {1.5F, 0.6F, 0.05F}, {2.5F, 0.8F, 0.08F}};

    /** Builds the driver list from the saved levels; the first driver is always recruited. */
    public static void init() {
        ArrayList<Character> list = new ArrayList<Character>();
        for (int i = 0; i < SKILLS.length; i++) {
            int level = SaveData.getInt("car_driver" + (i + 1), i == 0 ? 0 : -1);
            list.add(new Character(SKILLS[i][0], SKILLS[i][1], SKILLS[i][2], VALUES[i][0], VALUES[i][1], VALUES[i][2], level));
        }
        GameState.characters = list;
    }
}
