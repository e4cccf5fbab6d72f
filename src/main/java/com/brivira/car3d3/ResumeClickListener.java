package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameState;

/** Buys extra time when a gold race is about to end (messages 16 and 22), then resumes. */
final class ResumeClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayManager.instance.startPay(GameState.extraPayCode);
		CarResourceLoader.loadingTip.dismiss();
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
