/*
 * Cancels the pay dialog, resetting purchaseType to -1 before closing it.
 */
package com.brivira.car3d3;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.purchaseType = -1;
		CarMenuScreen.payDialog.dismiss();
	}
}
