package com.brivira.car3d3;

/** Shows the next item tutorial hint and pauses the race while it is up. */
final class DelayedShowTask implements Runnable {
	final CarResourceLoader owner;

	DelayedShowTask(CarResourceLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		// Only the first three stages (boost, missile, shield) have a hint; past them the race goes on.
		if (owner.stageCounter > 2) {
			return;
		}
		CarResourceLoader.hudVisible = true;
		CarResourceLoader.isConnected = true;
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeNormal;
	}
}
