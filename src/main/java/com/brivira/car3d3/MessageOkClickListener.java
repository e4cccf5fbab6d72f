/*
 * The OK button, which, like the cancel button, only dismisses confirmDialog.
 */
package com.brivira.car3d3;

import android.view.View;

final class MessageOkClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.confirmDialog.dismiss();
	}
}
