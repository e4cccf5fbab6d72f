package com.brivira.car3d3;

import android.view.View;

final class PrivilegeBuyClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Pays the privilege tier the dialog offers (its price in yuan).
		CarMenuScreen.confirmDialog.dismiss();
		PayManager.instance.startPay("cash" + CarMenuScreen.confirmDialog.cost);
	}
}
