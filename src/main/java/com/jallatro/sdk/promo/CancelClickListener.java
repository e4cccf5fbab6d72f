/*
 * Handles the decline button of the competition prompt. Unless CarResourceLoader.aiState already
 * equals modeHard or expectedState, it sets hudState back to 0, aiState to modeEasy and isBusy to
 * false.
 */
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
        int state = CarResourceLoader.aiState;
        if (state != CarResourceLoader.modeHard && state != CarResourceLoader.expectedState) {
            CarResourceLoader.hudState = 0;
            CarResourceLoader.aiState = CarResourceLoader.modeEasy;
            CarResourceLoader.isBusy = false;
        }
    }
}
