package com.jallatro.sdk.promo;

import android.content.DialogInterface;

import com.brivira.car3d3.CarResourceLoader;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final EventManager owner;

    CancelClickListener(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Resets the loader to its default state unless it is paused or over. In those two states
        // the click changes nothing.
        int state = CarResourceLoader.phase;
        if (state != CarResourceLoader.statePaused && state != CarResourceLoader.stateOver) {
            CarResourceLoader.nextState = 0;
            CarResourceLoader.phase = CarResourceLoader.stateDefault;
            CarResourceLoader.outOfItems = false;
        }
    }
}
