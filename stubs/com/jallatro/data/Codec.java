package com.jallatro.data;

import android.content.Context;
import android.util.Base64;

import com.brivira.car3d3view.index;

/** Stand-in for the publisher SDK's key codec: Base64 of the key, enough for the stand-in registration. */
public class Codec {
    public static String encode(Context context, String key) {
        return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }

    /** The device's own answer: a connected active network. */
    public static boolean isNetworkAvailable(Context context) {
        return index.isNetworkConnected(context);
    }
}
