/*
 * Closes the box confirmation dialog without changing any saved state.
 */
package com.brivira.car3d3;

import android.view.View;

final class BoxCancelClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.confirmDialog.dismiss();
	}
}
