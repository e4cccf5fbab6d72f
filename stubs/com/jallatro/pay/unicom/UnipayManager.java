package com.jallatro.pay.unicom;

import com.jallatro.pay.PayManager;

/** Stand-in for China Unicom's wo billing SDK: records each request and answers unpaid through PayManager.answer. */
public class UnipayManager {
    public static UnipayManager instance;

    public void pay2(String productId, String appId) {
        PayManager.answer("UnipayManager.pay2 " + productId, productId);
    }

    public void payByGap(int allCash, int needCash, String appId) {
        PayManager.answer("UnipayManager.payByGap " + allCash + " " + needCash, "");
    }

    public void payByAmountDiff(int payType, int allCash, int needCash, String appId) {
        PayManager.answer("UnipayManager.payByAmountDiff " + payType + " " + allCash + " " + needCash, "");
    }
}
