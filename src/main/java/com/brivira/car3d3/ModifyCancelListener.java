package com.brivira.car3d3;

import android.view.View;

/** Declines the car modification (message 2020). */
final class ModifyCancelListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.loadingTip.dismiss();
	}
}
