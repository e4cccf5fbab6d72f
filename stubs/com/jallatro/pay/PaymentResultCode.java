package com.jallatro.pay;

/** Stand-in for the China Mobile channel's result codes; they are the observer's PayCode2 codes. */
public class PaymentResultCode {
    public static final int paySmsSuccess = PayCode2.code10015;
    public static final int payCodeFail = PayCode2.code2000;
    public static final int payCodeOfCancel = PayCode2.codeFailed;
}
