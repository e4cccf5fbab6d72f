/*
 * Dialog button handler that only dismisses its own dialog; it keeps the PayManager it was
 * constructed with.
 */
package com.brivira.car3d3;

import android.content.DialogInterface;

final class DismissOnClickListener implements
		DialogInterface.OnClickListener {
	final PayManager owner;

	DismissOnClickListener(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
