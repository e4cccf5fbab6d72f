package com.brivira.car3d3;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and density as one line, for the payment start-up log. */
final class ScreenConfig {
	static String getInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi;
	}
}
