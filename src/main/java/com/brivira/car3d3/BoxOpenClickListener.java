package com.brivira.car3d3;

import android.text.format.Time;
import android.view.View;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.GameState;

/** "开启" in the box dialog: a free or paid opening, a random reward, then the box animation. */
final class BoxOpenClickListener implements View.OnClickListener {
	// The rewards a box can hold: an item (saved count key) or coins.
	static final String[] ITEM_KEYS = {"boost_num", "miss_num", "fanghu_num", "mines_num"};
	static final String[] ITEM_NAMES = {"\u6781\u901f\u98de\u9a70", "\u70c8\u706b\u98de\u5f39", "\u5b89\u5168\u9632\u62a4", "\u6697\u5f71\u5730\u96f7"};

	public final void onClick(View paramView) {
		Time time = new Time();
		time.setToNow();
		int openN = SaveData.getInt("openBoxN", 0);
		int openFN = SaveData.getInt("openBoxFN", 0);
		// The first two openings are free, then two more in the 14:00 hour; any other costs boxPrice.
		if (openN < 2) {
			SaveData.put("openBoxN", openN + 1);
		} else if (time.hour == 14 && openFN < 2) {
			SaveData.put("openBoxFN", openFN + 1);
		} else {
			SaveData.putInt("money", SaveData.getMoney() - GameState.boxPrice);
		}
		SaveData.putInt("baoxiang_num", SaveData.getInt("baoxiang_num", 0) - 1);
		int roll = GameState.randomInt(0, ITEM_KEYS.length);
		if (roll < ITEM_KEYS.length) {
			int count = GameState.randomInt(1, 3);
			SaveData.putInt(ITEM_KEYS[roll], SaveData.getInt(ITEM_KEYS[roll], 0) + count);
			CarMenuScreen.itemName = ITEM_NAMES[roll] + "\nx" + count;
		} else {
			int coins = GameState.randomInt(1, 10) * 10000;
			SaveData.putInt("money", SaveData.getMoney() + coins);
			CarMenuScreen.itemName = "\u91d1\u5e01\n" + coins;
		}
		CarMenuScreen.boxDialogShown = false;
		CarMenuScreen.confirmDialog.dismiss();
		CarMenuScreen.boxStep = -1;
		CarMenuScreen.boxOpening = true;
		CarMenuScreen.boxFlag = true;
	}
}
