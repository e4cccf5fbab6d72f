/*
 * Confirms the recharge choice. It takes the amount picked in the PayDialog's RechargeDialog,
 * refreshes GameState.payValue from the saved "pay_rmb" preference, and forwards any accepted
 * amount to PayDialog.showPrivilegeDialog.
 */
package com.jallatro.dialog;

import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3view.GameState;

final class PayDialogClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayDialogClickListener(PayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = true;
        int payAmount = this.dialog.rechargeDialog.getAmount();
        // This is loaded before the switch because showPrivilegeDialog subtracts it from the
        // amount; a missing key gives 0.
        GameState.payValue = this.dialog.prefs.getInt("pay_rmb", 0);
        // Only 2, 8, 10, 15, 20, 30 and 60 are accepted; any other amount sets flag to false.
        switch (payAmount) {
            case 2:
                PayDialog.showPrivilegeDialog(2);
                break;
            case 8:
                PayDialog.showPrivilegeDialog(8);
                break;
            case 10:
                PayDialog.showPrivilegeDialog(10);
                break;
            case 15:
                PayDialog.showPrivilegeDialog(15);
                break;
            case 20:
                PayDialog.showPrivilegeDialog(20);
                break;
            case 30:
                PayDialog.showPrivilegeDialog(30);
                break;
            case 60:
                PayDialog.showPrivilegeDialog(60);
                break;
            default:
                flag = false;
                break;
        }
        // On success both the recharge dialog and CarMenuScreen.payDialog close, leaving only the
        // privilege prompt open.
        if (flag) {
            this.dialog.rechargeDialog.dismiss();
            CarMenuScreen.payDialog.dismiss();
            return;
        }
        // Otherwise a short toast (duration 0) asks the player to choose a level, and both dialogs
        // stay open.
        Toast.makeText(PayDialog.context, "请选择开通级别", 0).show();
    }
}
