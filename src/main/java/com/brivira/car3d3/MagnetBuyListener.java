/*
 * Starts payment with bonusPayCode, closes loadingTip, then resets hudState and aiState.
 */
package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameState;

/** Buys the magnet offer (message 23), then resumes. */
final class MagnetBuyListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayManager.instance.startPay(GameState.bonusPayCode);
		CarResourceLoader.loadingTip.dismiss();
		// These are the same resume steps as MagnetCancelListener, so the race resumes whether or
		// not the player pays.
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
