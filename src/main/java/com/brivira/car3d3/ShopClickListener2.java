package com.brivira.car3d3;

import android.view.View;

/** Declines extra time (messages 16 and 22) and resumes the race. */
final class ShopClickListener2 implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.loadingTip.dismiss();
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
