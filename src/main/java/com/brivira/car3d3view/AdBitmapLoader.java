/*
 * Fetches an image by URL on its own thread, started as soon as the loader is built, and stores
 * the decoded bitmap in one static field that getIcon returns.
 */
package com.brivira.car3d3view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/** Loads the icon of the loaded ad in the background; the ad dialog shows it. */
public final class AdBitmapLoader implements Runnable {
    /**
     * Null until a download finishes; each loader overwrites it.
     */
    static Bitmap icon;
    private final String url;

    public AdBitmapLoader(Context context, String url) {
        this.url = url;
        new Thread(this).start();
    }

    public static Bitmap getIcon() {
        return icon;
    }

    @Override
    public final void run() {
        try {
            InputStream in = new URL(url).openStream();
            icon = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
