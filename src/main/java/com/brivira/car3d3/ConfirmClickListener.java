package com.brivira.car3d3;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// The menu keeps this listener in a field but attaches it to no dialog.
	}
}
