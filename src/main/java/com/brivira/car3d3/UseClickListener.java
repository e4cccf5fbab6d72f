package com.brivira.car3d3;

import android.view.View;

final class UseClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// The coin packs pay from their own buttons; OK closes the coin shop.
		CarMenuScreen.purchaseType = -1;
		CarMenuScreen.payDialog.dismiss();
	}
}
