package com.brivira.car3d3;

import android.view.View;

final class RentClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Pays the product the alert dialog offers, then closes it.
		PayManager.instance.startPay(CarMenuScreen.confirmDialog2.payCode);
		CarMenuScreen.confirmDialog2.dismiss();
	}
}
