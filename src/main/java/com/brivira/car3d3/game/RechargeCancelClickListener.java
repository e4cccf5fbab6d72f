/*
 * Closes the result screen's recharge dialog without offering any privilege tier.
 */
package com.brivira.car3d3.game;

import android.view.View;

final class RechargeCancelClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      GameSurfaceView.rechargeDialog.dismiss();
   }
}
