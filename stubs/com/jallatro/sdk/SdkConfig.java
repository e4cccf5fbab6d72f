package com.jallatro.sdk;

/** Stand-in for the publisher SDK's server config: no event notice, online play off. */
public class SdkConfig {
    public static String getTitle() {
        return "";
    }

    public static String getMessage() {
        return "";
    }

    public static String getNotice() {
        return "";
    }

    public static boolean hasNotice() {
        return false;
    }

    public static boolean isOnlineEnabled() {
        return false;
    }
}
