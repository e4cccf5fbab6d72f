/*
 * Closes PayDialog's shared confirmDialog when the cancel button is tapped.
 */
package com.jallatro.dialog;

import android.view.View;

final class CancelListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		PayDialog.confirmDialog.dismiss();
	}
}
