package com.brivira.car3d3;

import com.brivira.car3d3view.GameSession;
import com.brivira.car3d3view.GameState;

/** The menu's single-player and online tabs (CarMenuScreen): single player races offline; online is where the WiFi duel is hosted or joined. */
public final class ModeController {
    public void enterSingleMode() {
        GameState.onlineMode = 0;
    }

    public void enterOnlineMode() {
        GameSession.enter(Moto3DActivity.instance);
    }
}
