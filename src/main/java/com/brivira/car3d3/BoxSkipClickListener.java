/*
 * Closes the box dialog, first clearing the flag that records it as shown.
 */
package com.brivira.car3d3;

import android.view.View;

final class BoxSkipClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.boxDialogShown = false;
		CarMenuScreen.confirmDialog.dismiss();
	}
}
