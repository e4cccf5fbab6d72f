/*
 * Starts the car payment for PayManager.payCarIndex, then closes the shared hint dialog.
 */
package com.brivira.car3d3;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayManager.instance.startCarPay(PayManager.payCarIndex);
		CarResourceLoader.hintLabel.dismiss();
	}
}
