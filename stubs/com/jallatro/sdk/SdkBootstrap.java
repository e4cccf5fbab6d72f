package com.jallatro.sdk;

import android.app.Activity;

/** Stand-in for the publisher SDK's start on the launcher screen: keeps the Activity it was started from. */
public class SdkBootstrap {
    public static Activity activity;

    public SdkBootstrap(Activity activity) {
        SdkBootstrap.activity = activity;
    }
}
