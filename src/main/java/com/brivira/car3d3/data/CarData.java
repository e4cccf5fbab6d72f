package com.brivira.car3d3.data;

/** Race modes, level tables and the track/level progress. */
public final class CarData {
    // ---- race (CarResourceLoader) ----
    /** Values of CarResourceLoader.gameMode. */
    public static final int modeCareer = 0, modeChallenge = 1, modeSurvival = 2, modeChampion = 3, modeGold = 4,
            modeTimed = 5, modeChase = 8, modeEndurance = 9, modeTrial = 10,
            modeCircuit = 11, modeSpecial = 12, modeWorld = 13;
    /** Survival races are scored by mileage. */
    public static final int modeMileage = modeSurvival;
    /**
     * The race's names for the gold race: its HUD shows the magnet and the extra time in place of the missile
     * and the shield, and its own hint ("tech_gameHJ", HJ: gold) teaches the magnet.
     */
    public static final int specialMode = modeGold, tutorialMode = modeGold;
    /**
     * The race's names for the lapped races that end on the line with a rank: the career race (the menu's
     * raceType 0: the trial car, the driving tutorial and the rank the level needs) and the champion race
     * (raceType 3, timed against the clock: its rivals are parked).
     */
    public static final int modeRace = modeCareer, modeTournament = modeChampion;
    /**
     * Race layouts of CarResourceLoader.currentMode (the race's gameMode): MODE_ONE, the career race, has
     * seven rivals on the grid (restart's case 0); the others one; 4 boss car, 5 fixed pickups, 6 endless.
     */
    public static final int MODE_ONE = modeCareer, MODE_TWO = 2, MODE_THREE = 3, MODE_FOUR = 4, MODE_FIVE = 5, MODE_SIX = 6;
    /** The platform's API level (the sky drops its pitch from 21 on). */
    public static int version = android.os.Build.VERSION.SDK_INT;
    public static int currentMode = MODE_ONE;
    /**
     * Type of the race started (GameSurfaceView's records and pass rules): 0 standard, 1 chase (the challenge
     * mode's race in that mode), 2 survival, 3 the contest, modeGold.
     */
    public static int raceType;
    public static int currentMap;
    public static int maxLevel = 23;
    public static int currentTrack;
    public static int carId;
    public static int stageId;
    public static int careerLevel;
    public static int worldLevel;
    public static int careerUnlockValue;
    public static int worldUnlockValue;
    /** Track picture number (the sd<n> images) of each track. */
    public static int[] trackIds = {1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8};
    /** The rank a career level must reach to pass. */
    public static int[] levelRequiredRanks = {3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /** Rival model (row of the stat table) and speed scale for each car id. */
    public static int[] carOrder = {0, 1, 2, 3, 4, 12, 13, 14, 15, 16, 17};
    public static float[] carScale = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};

    // ---- the in-game menu (CarMenuScreen) ----
    /** The mode the menu starts (modeCareer, modeChallenge, modeSurvival, modeGold, modeSpecial, 3: the contest); GameSurfaceView reads it too. */
    public static int mode;
    /** The menu's 24 tracks. */
    public static int trackCount = 24;
    public static int selectedLevel;
    public static int otherModeStage;
    /**
     * The race type the menu has selected: the mode select's choice (0 standard, 1 chase, 2 survival), whose
     * name the garage shows, or in the career mode the selected stage's type. A race from the track select is
     * of this type.
     */
    public static int difficulty;
    /** Race type (CarResourceLoader.gameMode) of each career stage. */
    public static int[] stageDifficulties = new int[24];
    public static int[] stageValues = new int[24];
    /** Rivals' level and the opponent set of each track; the alternative AI table is the tuned one ("level_0"). */
    public static int aiLevel;
    public static int opponentSetting;
    public static int[] aiLevels = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12};
    public static int[] aiLevelsAlt = {2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 12, 12};
    public static int[] opponentSettings = {0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2};
    /** Circuit of each track picture number (trackIds values 1..8). */
    public static int[] circuitIds = {0, 0, 1, 2, 3, 4, 5, 6, 7};
    /** The car shown for each track, and the car textures. */
    public static int[] levelCars = new int[24];
    public static int[] carTextures = {com.brivira.car3d3.R.drawable.car_a_01, com.brivira.car3d3.R.drawable.car_a_02,
            com.brivira.car3d3.R.drawable.car_a_03, com.brivira.car3d3.R.drawable.car_a_04, com.brivira.car3d3.R.drawable.car_a_05,
            com.brivira.car3d3.R.drawable.car_a_06, com.brivira.car3d3.R.drawable.car_a_07, com.brivira.car3d3.R.drawable.car_a_08,
            com.brivira.car3d3.R.drawable.car_a_09, com.brivira.car3d3.R.drawable.car_a_10, com.brivira.car3d3.R.drawable.car_a_11};

    // Tracks unlocked (career wins, index's exchange codes, PayManager): the track select opens the tracks below it.
    public static int unlockedTracks;
    public static int unlockedSoloTracks;

    // ---- results and the next stage (GameSurfaceView) ----
    /** Mode 0 is also the track mode of the career levels; the WiFi duel is raced as modeEndurance. */
    public static final int modeTrack = modeCareer, modeOnline = modeEndurance;
    /** The rank that unlocks the next career level free (first place), and the unlocked-track count that gives. */
    public static int[] levelUnlockRanks = new int[24];
    public static int[] levelUnlockedTracks = new int[24];
    /** Rivals' speed scale of each career level, and of the race under way. */
    public static double[] levelSpeedFactors = new double[24];
    public static double speedFactor = 1.0D;

    static {
        for (int i = 0; i < 24; i++) {
            levelUnlockRanks[i] = 1;
            levelUnlockedTracks[i] = i + 2;
            levelSpeedFactors[i] = 1.0D + i * 0.01D;
        }
    }

    // PayManager: the level a paid level pass ("pay_level") starts.
    public static int targetLevel;
}
