package com.brivira.car3d3;

import android.view.View;

import com.jallatro.dialog.GameEngine;

final class RechargeClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Closes the coin-shortfall dialog and buys the coins still missing.
		GameEngine dialog = CarMenuScreen.confirmDialog;
		CarMenuScreen.dialogShowing = false;
		CarMenuScreen.repairDialogShown = false;
		dialog.dismiss();
		PayManager.instance.dispatchPay(CarMenuScreen.requestUnlock, dialog.requiredAmount, dialog.ownedAmount);
	}
}
