package com.jallatro.wifi.socket;

import com.brivira.car3d3view.GameSession;

/** Sends this side's state to the other side about once a frame while the WiFi game runs. */
public class SendThread extends Thread {
	public void run() {
		while (GameSession.wifiRunning) {
			GameSession.sendState();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
