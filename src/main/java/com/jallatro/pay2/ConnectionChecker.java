package com.jallatro.pay2;

import android.app.Activity;

import com.brivira.car3d3view.index;
import com.jallatro.pay.PayCode;

/** Checks that the phone is online before an order is placed; offline, the order fails at once. */
final class ConnectionChecker {
	final Activity activity;
	final PayController owner;

	ConnectionChecker(Activity activity, PayController controller) {
		this.activity = activity;
		this.owner = controller;
	}

	final boolean check() {
		if (index.isNetworkConnected(activity)) {
			return true;
		}
		owner.hideProgress(PayCode.FAIL);
		return false;
	}
}
