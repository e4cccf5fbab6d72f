package com.jallatro.sdk;

import android.content.Context;

/** Stand-in for the publisher SDK's helper (analytics, exit, score hand-in). */
public class SdkHelper {
    // The in-game menu: exit hooks, event logging and the online challenge (never active here).
    public static void beforeExit(Context context, int param) {
    }

    public static void exit() {
    }

    public static void logEvent(String event, String key, String value) {
    }

    public static boolean isChallengeActive() {
        return false;
    }

    public static String getChallengeInfo() {
        return "";
    }

    public static String getChallengeScore() {
        return "0";
    }

    public static boolean isLotteryEnabled() {
        return false;
    }

    public static int getChannelId() {
        return 0;
    }

    // PayManager: the helper made at the game's start, and the label of the logged pay events.
    public SdkHelper(Context context, String channelId, String appId) {
    }

    public static String getLabel() {
        return "";
    }

    // GameSurfaceView: the champion score handed in to the SDK (purchaseItem); the last one is kept, no answer comes.
    public static int lastScore = -1;

    public static SdkHelper getInstance(Context context, int channel) {
        return new SdkHelper(context, "" + channel, "");
    }

    public void pay(int appId, int score, com.brivira.car3d3.game.PurchaseCallback callback) {
        lastScore = score;
    }
}
