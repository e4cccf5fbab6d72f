package com.jallatro.sdk.promo;

import android.view.MotionEvent;
import android.view.View;

/**
 * The phone field starts with a prompt (PhoneDialog.inputText); touching it clears the prompt so
 * the number can be typed.
 */
final class InputTouchListener implements View.OnTouchListener {
    final PhoneDialog dialog;

    InputTouchListener(PhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (dialog.inputView.getText().toString().equals(dialog.inputText)) {
            dialog.inputView.setText("");
        }
        return false;
    }
}
