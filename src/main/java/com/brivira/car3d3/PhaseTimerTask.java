package com.brivira.car3d3;

import java.util.TimerTask;

/** Retries a banner phase that had to wait for another phase to finish. */
final class PhaseTimerTask extends TimerTask {
	final int phase;

	PhaseTimerTask(int phase) {
		this.phase = phase;
	}

	public final void run() {
		CarResourceLoader.scheduleTask(phase);
	}
}
