package com.brivira.car3d3;

import android.view.View;

/** Buys the car modification offered after a lost race (message 2020). */
final class SkipClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayManager.instance.startPay("pay_gz");
		CarResourceLoader.loadingTip.dismiss();
	}
}
