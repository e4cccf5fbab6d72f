package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3.engine.SaveData;
import com.jallatro.dialog.GameEngine;

final class RepairPayListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// Pays the repair fee and clears the car's wear, or offers coins when they are short.
		GameEngine dialog = CarMenuScreen.confirmDialog;
		CarMenuScreen.repairDialogShown = false;
		dialog.dismiss();
		if (SaveData.getMoney() >= dialog.cost) {
			SaveData.putInt("money", SaveData.getMoney() - dialog.cost);
			SaveData.putInt(dialog.itemKey, 0);
		} else {
			CarMenuScreen.showRechargeDialog(CarMenuScreen.appContext, SaveData.getMoney(), dialog.cost, dialog.itemName);
		}
	}
}
