package com.brivira.car3d3;

/** Takes a tutorial hint down when the player has not acted on it, and lets the race go on. */
final class DelayedHideTask implements Runnable {
	final CarResourceLoader owner;

	DelayedHideTask(CarResourceLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		CarResourceLoader.isConnected = false;
		CarResourceLoader.hudVisible = false;
		CarResourceLoader.aiState = CarResourceLoader.modeEasy;
	}
}
