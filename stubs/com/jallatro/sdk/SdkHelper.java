package com.jallatro.sdk;

import android.content.Context;

/** Stand-in for the publisher SDK's helper (analytics, exit, score hand-in); the callers' issues add its members. */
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
}
