package com.brivira.car3d3;

import android.view.View;

final class ProfileOkClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Closing the profile lets the ranking screen answer BACK and the profile button again.
		CarMenuScreen.repairInProgress = false;
		CarMenuScreen.profileDialog.dismiss();
	}
}
