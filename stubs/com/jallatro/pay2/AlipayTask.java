package com.jallatro.pay2;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Alipay SDK's pay task: records the signed order and answers "cancelled by the user" (message 1) to the handler. */
public class AlipayTask {
    public static final List<String> orders = new ArrayList<String>();

    public void execute(String orderInfo, Handler handler, Activity activity) {
        orders.add(orderInfo);
        handler.obtainMessage(1, "resultStatus={6001};memo={};result={}").sendToTarget();
    }
}
