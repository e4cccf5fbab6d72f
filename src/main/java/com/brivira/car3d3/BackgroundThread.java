package com.brivira.car3d3;

import com.jallatro.pay3.PurchaseManager;

final class BackgroundThread extends Thread {
	/**
	 * Calls PayManager.checkPayInfo on this thread. Use start(), not run(), to keep it off the
	 * caller's thread.
	 * It then sends the charge reports saved while the server could not be reached.
	 */
	public final void run() {
		PayManager.checkPayInfo();
		PurchaseManager.tryFinishPay();
	}
}
