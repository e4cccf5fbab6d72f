package com.brivira.car3d3view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;

/** The game's app-wide state and tables (DESIGN.md §2: also called com.brivira.car3d3.GameState and GameData). */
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
}
