package com.jallatro.sdk.promo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The competition dialog is not cancelable, so BACK is handled here: it closes the dialog the same
 * way as the "不参加" button.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    final EventManager owner;

    BackKeyListener(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            new CancelClickListener(owner).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
