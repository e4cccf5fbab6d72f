/*
 * Only closes the menu's notice dialog, taking the same step as its cancel button.
 */
package com.brivira.car3d3;

import android.view.View;

final class RepairOkClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.noticeDialog.dismiss();
	}
}
