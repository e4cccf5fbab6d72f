package com.brivira.car3d3.game;

import android.view.View;

import com.brivira.car3d3.PayManager;

/** "立即购买" of the privilege dialog: pays the tier's price in yuan. */
final class PrivilegeBuyClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      GameSurfaceView.alertDialog.dismiss();
      PayManager.instance.startPay("cash" + GameSurfaceView.alertDialog.cost);
   }
}
