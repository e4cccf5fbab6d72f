/*
 * Runnable that shows PayManager's buyFailMsg in a short toast over owner.activity.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class InfoToastRunnable implements Runnable {
	final PayManager owner;

	InfoToastRunnable(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, owner.buyFailMsg, 0)
				.show();
	}
}
