package com.brivira.car3d3;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Joins the event: the competition screen, as its tab does.
		CarMenuScreen.joinDialog.dismiss();
		CarMenuScreen.activityEnabled = true;
		CarMenuScreen.instance.onStateChanged(CarMenuScreen.challengeModeCode);
	}
}
