/*
 * Runnable showing owner.buySuccessMsg as a short toast, the same text HintToastRunnable uses.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class MessageToastRunnable implements Runnable {
	final PayManager owner;

	MessageToastRunnable(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, owner.buySuccessMsg, 0)
				.show();
	}
}
