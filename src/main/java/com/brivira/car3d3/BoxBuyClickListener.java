/*
 * Closes the box confirmation, then opens the coin shop in its place.
 */
package com.brivira.car3d3;

import android.view.View;

final class BoxBuyClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.confirmDialog.dismiss();
		CarMenuScreen.showPayDialog();
	}
}
