package com.brivira.car3d3view;

/** The WiFi duel's connection as the result screen's rematch button sees it: busy while a race is being set up. */
public final class OnlineSession {
    public boolean busy;

    public boolean isBusy() {
        return this.busy;
    }
}
