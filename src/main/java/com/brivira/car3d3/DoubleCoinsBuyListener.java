package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameState;

/** Buys the double-coins offer of a gold race (message 17). */
final class DoubleCoinsBuyListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayManager.instance.startPay(GameState.refillPayCode);
		CarResourceLoader.hintLabel.dismiss();
	}
}
