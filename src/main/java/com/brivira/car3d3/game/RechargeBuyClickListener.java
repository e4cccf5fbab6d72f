package com.brivira.car3d3.game;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.GameState;

/** "购买" of the result screen's recharge dialog: offers the privilege of the chosen tier (as PayDialogClickListener does). */
final class RechargeBuyClickListener implements View.OnClickListener {
   public final void onClick(View paramView) {
      int amount = GameSurfaceView.rechargeDialog.getAmount();
      GameState.payValue = SaveData.getInt("pay_rmb", 0);
      if(amount > 0) {
         GameSurfaceView.rechargeDialog.dismiss();
         GameSurfaceView.showPrivilegeDialog(amount);
      } else {
         Toast.makeText(GameSurfaceView.context, "请选择开通级别", 0).show();
      }
   }
}
