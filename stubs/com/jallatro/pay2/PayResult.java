package com.jallatro.pay2;

/** Stand-in for the Alipay SDK's result parser: reads resultStatus; 6001 is the user's cancel; nothing is ever verified. */
public class PayResult {
    public String resultStatus;
    public String resultCode = "6001";
    final String result;

    public PayResult(String result) {
        this.result = result;
        int start = result.indexOf("resultStatus={");
        if (start >= 0) {
            resultStatus = result.substring(start + 14, result.indexOf('}', start));
        }
    }

    public String getSuccess() {
        return result.contains("success=\"true\"") ? "true" : "false";
    }

    /** 2 would be a verified signature; the stand-in has no key to verify with. */
    public int verifyPayment() {
        return 0;
    }
}
