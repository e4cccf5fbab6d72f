/*
 * Handles the close button by logging it, reporting a cancelled payment to the owning
 * PayController and dismissing the dialog.
 */
package com.jallatro.pay2;

import android.content.DialogInterface;
import android.util.Log;

import com.jallatro.pay.PayCode;

final class CloseDialogListener
  implements DialogInterface.OnClickListener
{
  final PayController owner;

  CloseDialogListener(PayController controller)
  {
    this.owner = controller;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Log.v("dialog", "close");
    this.owner.hideProgress(PayCode.CANCEL);
    dialog.dismiss();
  }
}
