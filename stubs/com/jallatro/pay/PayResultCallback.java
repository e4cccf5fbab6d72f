package com.jallatro.pay;

/** Stand-in for the billing SDK's order-dialog callback: PaymentDialog.hideProgress hands it the order's PayCode. */
public interface PayResultCallback {
    void onOrderResult(int payCode);
}
