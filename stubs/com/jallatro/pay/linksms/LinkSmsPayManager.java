package com.jallatro.pay.linksms;

import android.app.Activity;

import com.jallatro.pay.PayManager;

/** Stand-in for China Unicom's woGame SMS billing SDK: records each request and answers unpaid through PayManager.answer. */
public class LinkSmsPayManager {
    public static LinkSmsPayManager instance;

    public LinkSmsPayManager(Activity activity) {
    }

    public void pay(String productId, String appId) {
        PayManager.answer("LinkSmsPayManager.pay " + productId, productId);
    }

    public void payByGap(int allCash, int needCash, String appId) {
        PayManager.answer("LinkSmsPayManager.payByGap " + allCash + " " + needCash, "");
    }

    public void payByAmountDiff(int payType, int allCash, int needCash, String appId) {
        PayManager.answer("LinkSmsPayManager.payByAmountDiff " + payType + " " + allCash + " " + needCash, "");
    }
}
