package com.jallatro.sdk.Ad.config;

import android.content.Context;

import com.pxiaoao.pojo.AdData;

/** Stand-in for the ad network: keeps the device id; with no ad network here it has no ad to serve. */
public class AdConfig {
    public static String deviceId;

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static AdData loadAd(Context context) {
        return null;
    }
}
