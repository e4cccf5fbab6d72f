/*
 * Runnable that shows PayManager's buyCancelMsg in a short toast over owner.activity.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final PayManager owner;

	ToastRunnable(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, owner.buyCancelMsg, 0)
				.show();
	}
}
