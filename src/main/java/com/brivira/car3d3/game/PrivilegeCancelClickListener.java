/*
 * Closes the race screen's privilege dialog without starting a payment.
 */
package com.brivira.car3d3.game;

import android.view.View;

final class PrivilegeCancelClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      GameSurfaceView.alertDialog.dismiss();
   }
}
