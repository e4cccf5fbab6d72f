package com.brivira.car3d3;

/** Shows the next item tutorial hint and pauses the race while it is up. */
final class DelayedShowTask implements Runnable {
	final CarResourceLoader owner;

	DelayedShowTask(CarResourceLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		CarResourceLoader.showData = true;
		CarResourceLoader.isConnected = true;
		CarResourceLoader.hudState = 0;
		CarResourceLoader.aiState = CarResourceLoader.modeNormal;
	}
}
