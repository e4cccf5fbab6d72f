package com.brivira.car3d3;

import java.util.TimerTask;

/** Ends the one-second cooldown of item button i. */
final class DelayOnceTask extends TimerTask {
	final CarResourceLoader owner;
	final int index;

	DelayOnceTask(CarResourceLoader owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void run() {
		CarResourceLoader.stageFlags[index] = false;
	}
}
