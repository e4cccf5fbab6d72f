/*
 * Clears repairDialogShown and closes the shared confirm dialog, taking the same steps as the
 * repair back button.
 */
package com.brivira.car3d3;

import android.view.View;

final class UnlockBackListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.repairDialogShown = false;
		CarMenuScreen.confirmDialog.dismiss();
	}
}
