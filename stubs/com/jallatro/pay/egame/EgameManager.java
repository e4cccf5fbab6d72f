package com.jallatro.pay.egame;

import android.app.Activity;

import com.jallatro.pay.PayManager;

/** Stand-in for China Telecom's billing SDK (i189): records each request and answers unpaid through PayManager.answer. */
public class EgameManager {
    public static EgameManager instance;

    public EgameManager(Activity activity) {
    }

    public void payProduct(String productId, String appId) {
        PayManager.answer("EgameManager.payProduct " + productId, productId);
    }

    public void payByPrice(int allCash, int needCash, String appId) {
        PayManager.answer("EgameManager.payByPrice " + allCash + " " + needCash, "");
    }

    public void payByAmount(int payType, int allCash, int needCash, String appId) {
        PayManager.answer("EgameManager.payByAmount " + payType + " " + allCash + " " + needCash, "");
    }
}
