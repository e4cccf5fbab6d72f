package com.brivira.car3d3;

import android.content.Context;
import android.content.DialogInterface;

import com.brivira.car3d3.engine.SaveData;

/** Switches between tilt (0) and touch (1) steering, saves the choice and resumes the race. */
final class SwitchModeListener implements DialogInterface.OnClickListener {
	final Context context;

	SwitchModeListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		CarResourceLoader.controlMode = CarResourceLoader.controlMode == 0 ? 1 : 0;
		SaveData.putInt("controlMode", CarResourceLoader.controlMode);
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
