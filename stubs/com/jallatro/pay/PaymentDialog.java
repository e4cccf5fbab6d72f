package com.jallatro.pay;

import android.app.Activity;

/** Stand-in for the billing SDK's order-dialog base: shows no progress; hideProgress hands the order's PayCode to the callback. */
public class PaymentDialog {
    protected Activity activity;
    final PayResultCallback callback;

    public PaymentDialog(Activity activity, PayResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showProgress() {
    }

    public void hideProgress(int code) {
        callback.onOrderResult(code);
    }
}
