/*
 * Confirms a purchase by calling pay with the product id and extra data captured when the dialog
 * was built, then dismisses the dialog. Because the values are held here, later changes to the
 * controller's fields do not affect this confirmation.
 */
package com.jallatro.pay2;

import android.content.DialogInterface;
import android.util.Log;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener
{
    final String productId;
    final String extraData;
    final PayController owner;

    PurchaseConfirmListener(PayController controller,  String productId, String extraData) {
		this.owner = controller;
		this.productId = productId;
		this.extraData = extraData;
	}

	public final void onClick(DialogInterface dialog, int which)
    {
        Log.v("dialog", "");
        this.owner.pay(this.productId, this.extraData);
        dialog.dismiss();
    }
}
