/*
 * Clears the dialogShowing and repairDialogShown flags together, then dismisses the shared
 * confirmDialog.
 */
package com.brivira.car3d3;

import android.view.View;

final class ContinueGameClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.dialogShowing = false;
		CarMenuScreen.repairDialogShown = false;
		CarMenuScreen.confirmDialog.dismiss();
	}
}
