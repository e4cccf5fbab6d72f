/*
 * Runnable showing a fixed short toast saying payment needs a working network connection.
 */
package com.brivira.car3d3;

import android.widget.Toast;

final class NetworkRequiredToast implements Runnable {
	final PayManager owner;

	NetworkRequiredToast(PayManager paramPayManager) {
		owner = paramPayManager;
	}

	public final void run() {
		Toast.makeText(owner.activity, 
				"抱歉，需要联网正常才能支付，请先检查网络状态是否正常。", 0).show();
	}
}
