package com.brivira.car3d3.logic;

import com.brivira.car3d3view.EffectPlayer;

/** The player's car hit by the WiFi rival's missile (MessageThread, ClientThread): the race's hit sound. */
public class GameController {
	public static void onHit() {
		EffectPlayer.play(EffectPlayer.hitSound);
	}
}
