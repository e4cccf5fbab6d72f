package com.brivira.car3d3;

import android.view.View;

/** Declines the double-coins offer (message 17). */
final class BuyClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.hintLabel.dismiss();
	}
}
