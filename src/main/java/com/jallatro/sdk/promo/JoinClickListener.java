/*
 * Handles the join button of the competition prompt. When the player's coins cover the fee in
 * CompetitionDialog.coinPrice, the remainder is saved as money and the game is entered. Otherwise
 * PayManager.dispatchPay is called with 100, the fee and the current coins.
 */
package com.jallatro.sdk.promo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.PayManager;
import com.brivira.car3d3.engine.SaveData;

final class JoinClickListener implements DialogInterface.OnClickListener {
    final EventManager owner;
    final int moneyCost;
    final Context context;

    JoinClickListener(EventManager owner, int moneyCost, Context ctx) {
        this.owner = owner;
        this.moneyCost = moneyCost;
        this.context = ctx;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // moneyCost is the player's coin count, not the fee: with 500 coins and a fee of 300, 200
        // is saved. A fee that is not an integer makes parseInt throw NumberFormatException.
        if (moneyCost - Integer.parseInt(CompetitionDialog.coinPrice) >= 0) {
            SaveData.putInt("money", moneyCost - Integer.parseInt(CompetitionDialog.coinPrice));
            CarMenuScreen.enterGameWithoutActivity();
            Toast.makeText(context, "欢迎进入争霸赛比赛房间。", 0).show();
        } else {
            PayManager.instance.dispatchPay(100, Integer.parseInt(CompetitionDialog.coinPrice), moneyCost);
        }
    }
}
