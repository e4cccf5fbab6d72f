package com.jallatro.pay.dialog;

import com.jallatro.pay.PayManager;

/** Stand-in for China Telecom's ctpay billing dialog: records each request and answers unpaid through PayManager.answer. */
public class PurchaseDialog {
    public static PurchaseDialog instance;

    public void showPurchaseDialog(String productId, String appId) {
        PayManager.answer("PurchaseDialog.showPurchaseDialog " + productId, productId);
    }

    public void purchaseByPrice(int allCash, int needCash, String appId) {
        PayManager.answer("PurchaseDialog.purchaseByPrice " + allCash + " " + needCash, "");
    }

    public void purchaseByAmount(int payType, int allCash, int needCash, String appId) {
        PayManager.answer("PurchaseDialog.purchaseByAmount " + payType + " " + allCash + " " + needCash, "");
    }
}
