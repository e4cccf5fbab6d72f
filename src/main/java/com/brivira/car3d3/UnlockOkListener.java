/*
 * Confirms an unlock from the shared confirm dialog, using the cost, itemKey and itemName that the
 * dialog carries.
 */
package com.brivira.car3d3;

import android.view.View;

import android.widget.Toast;
import com.brivira.car3d3.engine.SaveData;
import com.jallatro.dialog.GameEngine;

final class UnlockOkListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Pays the car's price and marks it owned.
		GameEngine dialog = CarMenuScreen.confirmDialog;
		CarMenuScreen.repairDialogShown = false;
		dialog.dismiss();
		// The balance is read again at click time, so the debit starts from the money saved now.
		SaveData.putInt("money", SaveData.getMoney() - dialog.cost);
		SaveData.putInt(dialog.itemKey, 1);
		Toast.makeText(CarMenuScreen.appContext, dialog.itemName + "\u5df2\u89e3\u9501.", Toast.LENGTH_SHORT).show();
	}
}
