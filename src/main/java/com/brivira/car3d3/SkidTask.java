package com.brivira.car3d3;

/** Ends the magnet step of the tutorial two seconds after the player used it. */
final class SkidTask implements Runnable {
	final CarResourceLoader owner;

	SkidTask(CarResourceLoader owner) {
		this.owner = owner;
	}

	public final void run() {
		CarResourceLoader.isShown = false;
	}
}
