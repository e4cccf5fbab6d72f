/*
 * Runnable that shows PayManager's buySuccessMsg in a short toast over owner.activity.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class HintToastRunnable implements Runnable {
	final PayManager owner;

	HintToastRunnable(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, owner.buySuccessMsg, 0)
				.show();
	}
}
