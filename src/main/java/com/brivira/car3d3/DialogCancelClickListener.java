package com.brivira.car3d3;

import android.view.View;

import android.widget.Toast;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.GameEngine;

final class DialogCancelClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		// The selected driver's info image: recruits a locked driver, trains a recruited one, with coins
		// (PayManager.handleDriverPay's coin branches); the dialog then shows the new level.
		Character driver = (Character) GameState.characters.get(Characters.selected);
		int price = driver.getLevel() < 0 ? driver.getPrice() : GameState.getUpgradeCost(driver.getLevel() + 1);
		if (SaveData.getMoney() < price) {
			Toast.makeText(CarMenuScreen.appContext, GameState.currencyName + "\u4e0d\u8db3,\u9700\u8981" + price + GameState.currencyName + ".", Toast.LENGTH_SHORT).show();
			return;
		}
		PayManager.payType = driver.getLevel() < 0 ? "unlock_cd" : "up_cd";
		GameEngine.mode = 0;
		PayManager.handleDriverPay(0);
		CarMenuScreen.alertDialog.updateLevels();
	}
}
