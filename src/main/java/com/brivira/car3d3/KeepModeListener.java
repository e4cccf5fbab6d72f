package com.brivira.car3d3;

import android.content.DialogInterface;

/** Keeps the steering mode and resumes the race. */
final class KeepModeListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
