/*
 * Reports a dialog being cancelled to the owning PayController as a cancelled payment, then
 * dismisses the dialog.
 */
package com.jallatro.pay2;

import android.content.DialogInterface;

import com.jallatro.pay.PayCode;

final class CancelDialogListener
  implements DialogInterface.OnCancelListener
{
  final PayController owner;

  CancelDialogListener(PayController controller)
  {
    this.owner = controller;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.owner.hideProgress(PayCode.CANCEL);
    dialog.dismiss();
  }
}
