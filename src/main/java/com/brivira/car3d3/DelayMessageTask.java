/*
 * A TimerTask that, when run, sets CarResourceLoader.flagStates[index] back to false.
 */
package com.brivira.car3d3;

import java.util.TimerTask;

/** Re-arms the one-shot crash (0) or off-road (1) effect. */
final class DelayMessageTask extends TimerTask {
	final CarResourceLoader owner;
	final int index;

	DelayMessageTask(CarResourceLoader owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void run() {
		// The flag array is static, so clearing it needs no call on owner.
		CarResourceLoader.flagStates[index] = false;
	}
}
