/*
 * Runnable that shows a fixed short toast saying the purchase timed out.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class PurchaseTimeoutToast implements Runnable {
	final PayManager owner;

	PurchaseTimeoutToast(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, "购买超时", 0).show();
	}
}
