package com.brivira.car3d3;

import android.view.View;

/** Declines the magnet offer (message 23) and resumes the race. */
final class MagnetCancelListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.loadingTip.dismiss();
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
