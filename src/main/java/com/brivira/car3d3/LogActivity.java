package com.brivira.car3d3;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jallatro.sdk.SdkHelper;

/** App-wide configuration: the ids the servers, SDKs and payment code are told, filled from the resources at start. */
public final class LogActivity {
    public static String appId = "";
    public static String gameId = "";
    public static String channelId = "";
    public static String channelCode = "";
    public static String version = "";
    public static int versionCode;
    public static SdkHelper sdkHelper;

    static void init(Context context) {
        appId = context.getString(R.string.appID);
        gameId = context.getString(R.string.gameID);
        channelId = context.getString(R.string.channelID);
        channelCode = channelId;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one setting for every server URL the game names: the system property "car3d3.server" (host:port)
     * takes the place of the URL's host; by default this machine.
     */
    public static String url(String url) {
        return url.replaceFirst("^http://[^/]+", "http://" + System.getProperty("car3d3.server", "127.0.0.1:8080"));
    }
}
