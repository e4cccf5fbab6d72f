package com.jallatro.pay.store;

import android.app.Activity;

import com.jallatro.pay.PayManager;

/** Stand-in for China Telecom's store billing SDK: records each request and answers unpaid through PayManager.answer. */
public class PayStore {
    public static PayStore instance;

    public PayStore(Activity activity) {
    }

    public void startPurchase(String productId, String appId) {
        PayManager.answer("PayStore.startPurchase " + productId, productId);
    }

    public void purchaseByAmount(int allCash, int needCash, String appId) {
        PayManager.answer("PayStore.purchaseByAmount " + allCash + " " + needCash, "");
    }

    public void purchaseByLevel(int payType, int allCash, int needCash, String appId) {
        PayManager.answer("PayStore.purchaseByLevel " + payType + " " + allCash + " " + needCash, "");
    }
}
