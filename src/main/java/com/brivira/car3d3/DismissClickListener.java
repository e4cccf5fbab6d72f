/*
 * Closes the event join dialog without joining; HelpClickListener handles joining instead.
 */
package com.brivira.car3d3;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarMenuScreen.joinDialog.dismiss();
	}
}
