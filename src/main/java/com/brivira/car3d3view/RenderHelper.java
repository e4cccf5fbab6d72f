package com.brivira.car3d3view;

import com.brivira.car3d3.Moto3DActivity;

/** The WiFi duel after the other side is gone: back to waiting, the host for a new client's ready. */
public class RenderHelper {
	public static void resetWifiView() {
		GameSession.connected = false;
		if (Moto3DActivity.serverSocket != null) {
			GameSession.currentHead = GameSession.dataChangeHead;
		}
	}
}
