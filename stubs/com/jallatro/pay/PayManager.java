// Stand-in for the billing SDK front: keeps the game's observer, makes the channels (smsHelper is the game's own
// PayController; the carrier SDK stand-ins) and hands each result to the observer. The carrier stand-ins record
// every request in requests and answer it unpaid (cancelled) on the main thread; only a test that sets nextResult
// gets one other answer.
package com.jallatro.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jallatro.pay.dialog.PurchaseDialog;
import com.jallatro.pay.egame.EgameManager;
import com.jallatro.pay.linksms.LinkSmsPayManager;
import com.jallatro.pay.store.PayStore;
import com.jallatro.pay.unicom.UnipayManager;
import com.jallatro.pay2.PayController;
import com.jallatro.pay3.PurchaseManager;

import java.util.ArrayList;
import java.util.List;

public class PayManager implements PayResultCallback {
    public static PayManager instance;
    public static final List<String> requests = new ArrayList<String>();
    /** The answer to the next carrier request, used once; a test may set a paid code such as PayCode2.code10015. */
    public static int nextResult = PayCode2.codeFailed;
    public PayController smsHelper;
    Activity activity;
    PayObserver observer;

    public static PayManager getInstance(Activity activity, PayObserver observer, PayCallback callback, String appId) {
        if (instance == null) {
            instance = new PayManager();
        }
        instance.activity = activity;
        instance.observer = observer;
        instance.smsHelper = new PayController(activity, instance);
        return instance;
    }

    public void initPayChannel() {
        if (PurchaseManager.instance == null) {
            PurchaseManager.instance = new PurchaseManager(activity);
        }
        if (UnipayManager.instance == null) {
            UnipayManager.instance = new UnipayManager();
        }
        if (LinkSmsPayManager.instance == null) {
            LinkSmsPayManager.instance = new LinkSmsPayManager(activity);
        }
        if (EgameManager.instance == null) {
            EgameManager.instance = new EgameManager(activity);
        }
        if (PurchaseDialog.instance == null) {
            PurchaseDialog.instance = new PurchaseDialog();
        }
        if (PayStore.instance == null) {
            PayStore.instance = new PayStore(activity);
        }
    }

    public void start2() {
    }

    public int queryStatus() {
        return 0;
    }

    /** The game's PayController finished an order: paid is codeNone (the product is PayController.productId). */
    public void onOrderResult(int payCode) {
        int status = payCode == PayCode.SUCCESS ? PayCode2.codeNone : payCode == PayCode.CANCEL ? PayCode2.codeFailed : PayCode2.code2000;
        observer.onPayResult(status, PayController.productId, "" + payCode);
    }

    /** A carrier stand-in's request: recorded, then answered on the main thread (an amount-based one names no product). */
    public static void answer(String request, final String productId) {
        requests.add(request);
        final int result = nextResult;
        nextResult = PayCode2.codeFailed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                instance.observer.onPayResult(result, productId, "");
            }
        });
    }
}
