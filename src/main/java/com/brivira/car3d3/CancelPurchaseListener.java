package com.brivira.car3d3;

import android.content.DialogInterface;

final class CancelPurchaseListener implements
		DialogInterface.OnClickListener {
	final GameMessageHandler owner;

	CancelPurchaseListener(GameMessageHandler paramGameMessageHandler) {
		owner = paramGameMessageHandler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Declining switches the selection back to nextCarIndex and leaves the trial car.
		CarResourceLoader.carIndex = CarResourceLoader.nextCarIndex;
	}
}
