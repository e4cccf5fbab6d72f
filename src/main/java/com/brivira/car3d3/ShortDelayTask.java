package com.brivira.car3d3;

import java.util.TimerTask;

/** Queued 60 ms after the first-place toast is shown; it only marks that short delay. */
final class ShortDelayTask extends TimerTask {
	public final void run() {
	}
}
