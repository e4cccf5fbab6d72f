package com.brivira.car3d3;

import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Closing the driver dialog checks and saves the chosen driver.
		CarMenuScreen.alertDialog.dismiss();
	}
}
