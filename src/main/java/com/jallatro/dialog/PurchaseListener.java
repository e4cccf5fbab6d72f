package com.jallatro.dialog;

import android.view.View;

import com.brivira.car3d3.PayManager;

final class PurchaseListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Pays the privilege tier the dialog offers (its price in yuan).
		PayDialog.confirmDialog.dismiss();
		PayManager.instance.startPay("cash" + PayDialog.confirmDialog.cost);
	}
}
