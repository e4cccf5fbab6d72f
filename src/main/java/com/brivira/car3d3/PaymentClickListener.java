/*
 * Dialog button handler that starts a payment for the item code game_jh. CarTypes.getType and the
 * PayModeConfig mode strings choose the payment path. For types 1 to 3, an sms mode picks a
 * type-specific SDK call; any other mode uses payByAmount with the three ids captured at
 * construction. Every other type calls PayController.pay, and the dialog is dismissed after
 * whichever call runs.
 */
package com.brivira.car3d3;

import android.content.DialogInterface;

import com.brivira.car3d3view.CarTypes;
import com.jallatro.pay.dialog.PurchaseDialog;
import com.jallatro.pay.egame.EgameManager;
import com.jallatro.pay.linksms.LinkSmsPayManager;
import com.jallatro.pay3.PurchaseManager;
import com.jallatro.pay2.PayController;
import com.jallatro.pay.store.PayStore;
import com.jallatro.pay.unicom.UnipayManager;
import com.jallatro.sdk.PayModeConfig;

final class PaymentClickListener implements
		DialogInterface.OnClickListener {
	final PayManager owner;
	/**
	 * Only payByAmount reads these three ids; the sms paths and the fallback pay call ignore them.
	 */
	final int gameId;
	final int channelId;
	final int payType;

	PaymentClickListener(PayManager paramPayManager, int paramInt1,
			int paramInt2, int paramInt3) {
		owner = paramPayManager;
		gameId = paramInt1;
		channelId = paramInt2;
		payType = paramInt3;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// getType is called again for each branch, so a type outside 1 to 3 costs three calls
		// before the fallback.
		if (CarTypes.getType(PayManager.gameActivity) == 1) {
			Moto3DActivity activity = PayManager.gameActivity;
			if (PayModeConfig.cmccMode.equals("sms")) {
				PurchaseManager.instance.startPurchase("game_jh",
						PayManager.appId);
			} else {
				PayController.instance.payByAmount(
						gameId, channelId, payType,
						PayManager.appId);
			}
		} else if (CarTypes.getType(PayManager.gameActivity) == 2) {
			Moto3DActivity activity = PayManager.gameActivity;
			if (PayModeConfig.unicomMode
					.equals("sms")) {
				// If unicomSdk matches neither name, no payment starts, yet the dialog is still
				// dismissed below.
				if (PayManager.unicomSdk.equals("woGamesdk"))
					LinkSmsPayManager.instance.pay("game_jh",
							PayManager.appId);
				else if (PayManager.unicomSdk
						.equals("unicomwosdk"))
					UnipayManager.instance.pay2("game_jh",
							PayManager.appId);
			} else {
				PayController.instance.payByAmount(
						gameId, channelId, payType,
						PayManager.appId);
			}
		} else if (CarTypes.getType(PayManager.gameActivity) == 3) {
			Moto3DActivity activity = PayManager.gameActivity;
			if (PayModeConfig.telecomMode.equals(
					"sms")) {
				// If telecomSdk matches none of the three names, no payment starts, but the dialog
				// still closes.
				if (PayManager.telecomSdk.equals("i189sdk"))
					EgameManager.instance.payProduct("game_jh",
							PayManager.appId);
				else if (PayManager.telecomSdk.equals("ctpay"))
					PurchaseDialog.instance.showPurchaseDialog("game_jh", 
							PayManager.appId);
				else if (PayManager.telecomSdk
						.equals("ctestoresdk"))
					PayStore.instance.startPurchase("game_jh",
							PayManager.appId);
			} else {
				PayController.instance.payByAmount(
						gameId, channelId, payType,
						PayManager.appId);
			}
		} else {
				PayController.instance.pay("game_jh",
						PayManager.appId);
		}

		paramDialogInterface.dismiss();
	}
}
