package com.brivira.car3d3view;

/** The WiFi duel's connection as the result screen's rematch button sees it: busy while a client's rematch is asked of the host and not yet answered (GameSession.rematch). */
public final class OnlineSession {
    public boolean busy;

    public boolean isBusy() {
        return this.busy;
    }
}
