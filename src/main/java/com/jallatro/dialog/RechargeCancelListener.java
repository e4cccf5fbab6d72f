/*
 * Dismisses the rechargeDialog of the one PayDialog this listener was built with.
 */
package com.jallatro.dialog;

import android.view.View;

final class RechargeCancelListener implements View.OnClickListener {
	final PayDialog dialog;

	RechargeCancelListener(PayDialog payDialog) {
		this.dialog = payDialog;
	}

	public final void onClick(View paramView) {
		this.dialog.rechargeDialog.dismiss();
	}
}
