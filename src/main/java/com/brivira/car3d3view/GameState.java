package com.brivira.car3d3view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import com.brivira.car3d3.scene.SceneManager;
import com.jallatro.sdk.MatchInfo;
import com.jallatro.sdk.UserAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The game's app-wide state and tables. */
public final class GameState {
    // Start-up, payment totals and sign-in (index, sign_in).
    public static boolean running;
    public static boolean sdkInitialized;
    public static String sdkKey = "";
    public static AssetManager assets;
    public static int loadProgress;
    /** Purchases so far (prefs "pay_num") and their total in yuan (prefs "pay_rmb"). */
    public static int payNum;
    public static int payValue;
    /** The recharge tiers in yuan; payIndex is the highest tier payValue reaches (-1: none), payAmount that tier. */
    public static int[] payAmounts = {2, 8, 10, 15, 20, 30, 60};
    public static int payIndex = -1;
    public static int payAmount;
    /** The seven sign-in days: coins, then boosts, missiles, shields and mines. */
    public static int[][] signRewards = {
            {500, 1, 0, 0, 0}, {1000, 1, 1, 0, 0}, {1500, 1, 1, 1, 0}, {2000, 2, 1, 1, 1},
            {2500, 2, 2, 1, 1}, {3000, 2, 2, 2, 2}, {5000, 3, 3, 3, 3}};

    public static void loadAssets(Context context) {
        assets = context.getAssets();
    }

    public static int getLoadProgress() {
        return loadProgress;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static int findPayIndex(int paid) {
        int found = -1;
        for (int i = 0; i < payAmounts.length; i++) {
            if (paid >= payAmounts[i]) {
                found = i;
            }
        }
        return found;
    }

    // ---- race (CarResourceLoader, GameMessageHandler) ----
    public static final int ROLE = 1;
    public static final int modeFree = 2;
    public static final int TRIAL = 3;
    public static final int HUD_GHOST = 1;
    public static final int trafficPlayType = 1;
    public static final int coinRaceType = 1;
    /** Indices into SceneManager.props of the prize props. */
    public static final int itemType1 = 0, itemType2 = 1, itemType3 = 2, itemType4 = 3, itemType5 = 4, itemType6 = 5,
            itemType7 = 6, itemType8 = 7, itemType9 = 8, itemType10 = 9;
    public static final Dice random = new Dice();
    public static int viewMode;
    public static int playType;
    public static int raceType;
    public static int multiplierLevel = -1;
    public static int maxItems;
    public static int groupSize;
    public static int freeMaxItems = 30;
    public static int freeGroupSize = 2;
    public static int freeLaneGroup = 2;
    public static int endlessTrackLength = 5000;
    public static int startDelay;
    public static int rewardSlot = 300;
    public static int rewardLane;
    public static int rewardMode;
    public static int privilegeLevel;
    public static int screenState;
    public static int hudMode;
    public static int guideStep;
    public static int pauseState;
    /** Seconds a gold race lasts. */
    public static int goldTimeLimit = 60;
    public static int extraAmount;
    public static int completedTasks;
    public static long goTime;
    public static long scrollTime;
    public static long resultShownTime;
    public static long raceStartMillis;
    public static float scrollPos;
    public static boolean suppressAll;
    public static boolean drawGhost;
    public static boolean shadowEnabled = true;
    public static boolean enduranceCleared;
    public static boolean altEffectsMode;
    public static boolean extrasDisabled;
    public static String levelTitle = "";
    public static String accountPrefix = "test";
    public static String levelPayCode = "pay_level";
    public static String extraPayCode = "pay_time";
    public static String refillPayCode = "pay_double";
    public static String bonusPayCode = "pay_magnet";
    public static String[] carNames = {"赛车1", "赛车2", "赛车3", "赛车4", "赛车5", "赛车6", "赛车7", "赛车8", "赛车9", "赛车10", "赛车11", "赛车12"};
    /** Prices of the five items: boost, missile, double missile, mines, shield. */
    public static int[] itemPrices = {500, 800, 1200, 1000, 600};
    /** Finish time of each racer in ms; 3000000 until it finishes. */
    public static long[] finishTimes = new long[12];
    /** Rows: [0] unused, [1] lane, [2] segment (-100 once taken). */
    public static int[][] spawnTable;
    /** Rows: [0] pickup kind, [1] lane, [2] segment. */
    public static int[][] trackLayout = new int[0][3];
    /** Rows: [0] type, [1] x, [2] segment. */
    public static int[][] extraLayout = new int[0][3];
    public static int[][] enduranceSlots;
    /** Minimap path bitmaps per circuit and the start pixel of each ([0] x, [1] y, [2] 0 = leftwards). */
    public static int[] pathMaps = new int[0];
    public static int[][] pathStarts = new int[0][3];
    public static List<Character> characters = new ArrayList<Character>();
    public static List<EffectPlayer> effectPlayers = new ArrayList<EffectPlayer>();
    public static UserAccount account;
    public static MatchInfo specialMatch;
    static final Random dice = new Random();

    /** Inclusive at both ends: randomInt(0, 4) gives 0..4. */
    public static int randomInt(int min, int max) {
        return min + dice.nextInt(max - min + 1);
    }

    /** A bonus to a free-mode rival's top speed, in hundredths. */
    public static int bonusRoll() {
        return randomInt(0, 20);
    }

    /** "m:ss" of a time in milliseconds. */
    public static String formatTime(Long millis) {
        long seconds = Math.max(0L, millis.longValue() / 1000L);
        return seconds / 60L + ":" + (seconds % 60L < 10L ? "0" : "") + seconds % 60L;
    }

    public static String freeModeTitle() {
        return "自由模式";
    }

    public static String endlessTitle() {
        return "无尽模式";
    }

    /** Traffic pickups: one every 25 segments from segment 30, lanes cycling -2..2. */
    public static int[][] buildSpawnTable() {
        return spawnRows(25);
    }

    /** Timed-race pickups: denser, one every 15 segments. */
    public static int[][] buildTimedSpawnTable() {
        return spawnRows(15);
    }

    static int[][] spawnRows(int spacing) {
        int count = Math.max(0, (SceneManager.trackLength - 50) / spacing);
        int[][] rows = new int[count][3];
        for (int i = 0; i < count; i++) {
            rows[i][1] = i % 5 - 2;
            rows[i][2] = 30 + i * spacing;
        }
        return rows;
    }

    /** Random numbers for the race builder: next() picks a rival model 0..6, chance() a coin toss. */
    public static final class Dice {
        public int next() {
            return dice.nextInt(7);
        }

        public boolean chance() {
            return dice.nextBoolean();
        }
    }

    // ---- the in-game menu (CarMenuScreen) ----
    public static String currencyName = "\u91d1\u5e01";
    /** Menu screen to show on return from a race (88: the shop); -1 none. */
    public static int menuState = -1;
    public static int sdkChannel;
    public static int exitParam;
    /** How the race was entered; activityEntryMode is the event's entry. */
    public static final int activityEntryMode = 1;
    public static int entryMode;
    public static boolean bgmPlaying;
    public static boolean eventInitialized;
    public static boolean paymentPending;
    public static int bonusCount;
    public static int score;
    public static int displayMode;
    public static int currentStage;
    public static int defaultStage;
    public static int taskPushCount;
    /** Price in coins of a box opening past the free ones. */
    public static int boxPrice = 100000;
    /** Recharge privilege: state below 0 until opened, then its level's discounts apply. */
    public static int privilegeState = -1;
    public static int privilegeOffset;
    public static int rechargeAmount;
    public static int rechargeCount;
    public static float privilegeDiscount = 0.8F;
    public static float repairDiscount = 0.8F;
    public static float unlockDiscount = 0.8F;
    /** The gold track opens again this long after its last race (the gold-speed event sets it in hours); freeTrackBought: a bought race is waiting. */
    public static long extendMillis = 3600000L;
    public static boolean freeTrackBought;
    /** Lottery prizes by slot (the SDK's prize list). */
    public static final int maIndex = 0, shangIndex = 1, youIndex = 2, shoujiIndex = 3, huafeiIndex = 4, chemoIndex = 5,
            jinbiIndex = 6, jiasuIndex = 7, daodanIndex = 8, fanghuzhaoIndex = 9;
    public static int[] prizeCounts = new int[10];

    /** A driver's saved level (-1: not recruited); drivers count from 1. */
    public static int getCharacterState(int driver) {
        return characters.get(driver - 1).getLevel();
    }

    /** The selected driver is recruited. */
    public static boolean hasCharacter() {
        return Characters.selected >= 0 && getCharacterState(Characters.selected + 1) >= 0;
    }

    /** A member: the recharge privilege is open. */
    public static boolean isMember() {
        return privilegeState > 0;
    }

    // ---- the race's result screen and the game Activity (GameSurfaceView, jump) ----
    /** entryMode of a race entered from the menu, not from the event. */
    public static final int modeNormal = 0;
    /** 1 while a WiFi duel is raced: quitting counts as a loss, and records, offers and retries are off. */
    public static int onlineMode;
    /** The duel's connection for the rematch button: busy while a rematch is asked and not yet answered. */
    public static final OnlineSession onlineSession = new OnlineSession();
    /** The duel's other side is connected: set by the socket readers when the connection is made, cleared when it drops or this side leaves. */
    public static boolean sessionReady;
    public static boolean waiting;
    public static int currentOnlineScreen;
    public static final int onlineMatchScreen = 1;
    /** 1 when the result screen's "next" started the race, 0 for a retry. */
    public static int autoNext;
    /** What jump restores: the menu screen, level, car and race type of the race just left. */
    public static int savedMenuState;
    public static int savedLevel;
    public static int savedCar;
    public static int savedRaceType;

    /** The event has tries left today ("huodong_num" of "huodong_numall"). */
    public static boolean hasNextEvent() {
        return com.brivira.car3d3.engine.SaveData.getInt("huodong_num", 0) < com.brivira.car3d3.engine.SaveData.getInt("huodong_numall", 0);
    }

    // ---- purchases (PayManager) ----
    /** Yuan recharged so far as update() last read it (pref "pay_rmb"); while 0 or less a recharge pays double. */
    public static int rechargeTotal;

    /** Saves a recharge: one purchase more ("pay_num") and its yuan added to the total ("pay_rmb"). */
    public static void addRecharge(Context context, int yuan) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("Moto3DActivity", Context.MODE_PRIVATE);
        prefs.edit().putInt("pay_num", prefs.getInt("pay_num", 0) + 1).putInt("pay_rmb", prefs.getInt("pay_rmb", 0) + yuan).commit();
    }

    /**
     * Yuan recharged in all that each privilege level (一级 to 五级, privilegeLevel 0 to 4) takes: the prices the privilege
     * dialogs ask for the level ("五级" is bought twice at 30, or three times at 20 for carrier 3, which has its own table).
     */
    public static int[] privilegeTiers = {2, 8, 15, 30, 60};
    public static int[] telecomPrivilegeTiers = {2, 10, 15, 20, 60};

    /** After a purchase: the saved recharge figures again, and the privilege tier their total reaches (as index loads them). */
    public static void update() {
        payNum = com.brivira.car3d3.engine.SaveData.getInt("pay_num", 0);
        payValue = rechargeTotal = rechargeAmount = rechargeCount = com.brivira.car3d3.engine.SaveData.getInt("pay_rmb", 0);
        payIndex = findPayIndex(payValue);
        if (payIndex >= 0) {
            payAmount = payAmounts[payIndex];
        }
        // The first recharge opens the privilege (PayManager's first-charge toast); its level is the last tier the total reaches.
        privilegeState = payValue > 0 ? 1 : -1;
        int[] tiers = CarTypes.getType(com.brivira.car3d3.engine.SaveData.context) != 3 ? privilegeTiers : telecomPrivilegeTiers;
        privilegeLevel = 0;
        for (int i = 1; i < tiers.length; i++) {
            if (payValue >= tiers[i]) {
                privilegeLevel = i;
            }
        }
    }

    /** Coins to train a driver up to the given level (PayManager.handleDriverPay): 100000 a level. */
    public static int getUpgradeCost(int level) {
        return level * 100000;
    }
}
