/*
 * Backs out of an item purchase, clearing only purchasePending before closing the confirmation.
 */
package com.brivira.car3d3;

import android.view.View;

final class BuyItemBackClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.purchasePending = false;
		CarMenuScreen.confirmDialog.dismiss();
	}
}
