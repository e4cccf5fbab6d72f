package com.jallatro.sdk;

import android.content.Context;

/** Stand-in for the publisher SDK's registration: remembers that the app registered, with its ids; contacts nobody. */
public class CXWMCallback {
    public static String registeredAppId;
    public static String registeredImsi;
    final String appId;
    final String key;
    final String imsi;

    public CXWMCallback(Context context, String appId, String key, String imsi) {
        this.appId = appId;
        this.key = key;
        this.imsi = imsi;
    }

    public void register() {
        registeredAppId = appId;
        registeredImsi = imsi;
    }
}
