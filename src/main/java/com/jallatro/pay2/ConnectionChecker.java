package com.jallatro.pay2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		owner.hideProgress(PayCode.FAIL);
		return false;
	}
}
