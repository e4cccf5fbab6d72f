/*
 * Runs after each edit of the phone field, once the change is applied; the other two TextWatcher
 * callbacks are left empty.
 */
package com.jallatro.sdk.promo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps PhoneDialog.phoneNumber equal to what the phone field holds.
 */
final class PhoneTextWatcher implements TextWatcher {
    final PhoneDialog dialog;

    PhoneTextWatcher(PhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Adding the Editable to an empty string stores a String copy of it, so later edits don't
        // change the stored number.
        PhoneDialog.phoneNumber = "" + s;
    }
}
