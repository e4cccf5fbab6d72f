package com.brivira.car3d3view;

/** After a WiFi duel (GameSurfaceView.resetRace, once the sockets are closed): the next race is a single player's again. */
public final class SceneReset {
    public static void reset() {
        GameState.onlineMode = 0;
        GameSession.receivedMessage = null;
        GameSession.connected = false;
    }
}
