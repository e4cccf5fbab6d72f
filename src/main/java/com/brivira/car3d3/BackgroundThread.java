package com.brivira.car3d3;

final class BackgroundThread extends Thread {
	/**
	 * Calls PayManager.checkPayInfo on this thread. Use start(), not run(), to keep it off the
	 * caller's thread.
	 */
	public final void run() {
		PayManager.checkPayInfo();
	}
}
