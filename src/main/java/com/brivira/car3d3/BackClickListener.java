/*
 * Closes the second confirmation dialog and changes nothing else.
 */
package com.brivira.car3d3;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.confirmDialog2.dismiss();
	}
}
