/*
 * Handles the button of the configuration-error dialog by reporting PayCode.CONFIG_ERROR to the
 * owning PayController and dismissing the dialog.
 */
package com.jallatro.pay2;

import android.content.DialogInterface;

import com.jallatro.pay.PayCode;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
    final PayController owner;

    ExitDialogListener(PayController controller)
    {
        this.owner = controller;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        this.owner.hideProgress(PayCode.CONFIG_ERROR);
        dialog.dismiss();
    }
}
