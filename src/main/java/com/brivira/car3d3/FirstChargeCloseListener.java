package com.brivira.car3d3;

import android.view.View;

/** Closes the first-charge offer (message 8), from either of its buttons. */
final class FirstChargeCloseListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.activeDialog.dismiss();
	}
}
