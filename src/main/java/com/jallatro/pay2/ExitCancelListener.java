/*
 * Reports a cancelled configuration-error dialog to the owning PayController as
 * PayCode.CONFIG_ERROR, then dismisses it.
 */
package com.jallatro.pay2;

import android.content.DialogInterface;

import com.jallatro.pay.PayCode;

final class ExitCancelListener implements DialogInterface.OnCancelListener
{
    final PayController owner;

    ExitCancelListener(PayController controller)
    {
        this.owner = controller;
    }

    public final void onCancel(DialogInterface dialog) {
        this.owner.hideProgress(PayCode.CONFIG_ERROR);
        dialog.dismiss();
    }
}
