/*
 * The buy button of GameHandler's gift-pack dialog: the dialog closes before payment starts.
 */
package com.brivira.car3d3;

import android.view.View;

final class GiftBuyClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Buys the party gift pack.
		CarMenuScreen.confirmDialog.dismiss();
		PayManager.instance.dispatchPay(CarMenuScreen.requestGift, 0, 0);
	}
}
