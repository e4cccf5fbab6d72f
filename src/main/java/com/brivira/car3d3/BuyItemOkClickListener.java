package com.brivira.car3d3;

import android.view.View;

import android.widget.Toast;
import com.brivira.car3d3.engine.SaveData;

final class BuyItemOkClickListener implements View.OnClickListener {
	// Shop column (purchaseType) to the saved item count: boost, missile, double missile, mine, shield.
	static final String[] ITEM_KEYS = {"boost_num", "miss_num", "miss2_num", "mines_num", "fanghu_num"};

	public final void onClick(View paramView) {
		// Pays the item price in coins and adds the items (the keys the race reads).
		if (SaveData.getMoney() >= CarMenuScreen.priceCoins) {
			SaveData.putInt("money", SaveData.getMoney() - CarMenuScreen.priceCoins);
			String key = ITEM_KEYS[CarMenuScreen.itemPriceBase];
			SaveData.putInt(key, SaveData.getInt(key, 0) + CarMenuScreen.itemCount);
			Toast.makeText(CarMenuScreen.appContext, "\u8d2d\u4e70\u6210\u529f.", Toast.LENGTH_SHORT).show();
		}
		CarMenuScreen.purchasePending = false;
		CarMenuScreen.itemPurchasing = false;
		CarMenuScreen.purchaseType = -1;
		CarMenuScreen.confirmDialog.dismiss();
	}
}
