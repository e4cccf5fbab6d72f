package com.jallatro.sdk.promo;

import java.util.TimerTask;

/**
 * Closes the buy dialog 5 s after it was created (BuyDialog.onCreate). It runs on the Timer's
 * thread; Dialog.dismiss hands the work to the dialog's own thread.
 */
final class DismissTask extends TimerTask {
    final BuyDialog dialog;

    DismissTask(BuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.shown = false;
        dialog.dismiss();
    }
}
