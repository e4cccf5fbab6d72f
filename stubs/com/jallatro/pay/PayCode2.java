package com.jallatro.pay;

/** Stand-in for the billing SDK's result codes as PayObserver.onPayResult gets them. */
public class PayCode2 {
    /** The game's own order (PayController) was paid. */
    public static final int codeNone = 0;
    /** An SMS order was paid. */
    public static final int code10015 = 10015;
    /** An SMS order timed out. */
    public static final int code10016 = 10016;
    public static final int code2000 = 2000;
    /** No network. */
    public static final int code300000 = 300000;
    /** Cancelled. */
    public static final int codeFailed = -1;
}
