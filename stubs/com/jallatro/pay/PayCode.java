package com.jallatro.pay;

/** Stand-in for the billing SDK's order-dialog results (PaymentDialog.hideProgress). */
public class PayCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int CANCEL = 2;
    public static final int CONFIG_ERROR = 3;
}
