/*
 * Handles the buy button of the trial-ended dialog from GameMessageHandler case 10. It pays for
 * the car from saved coins when the balance covers carPrices, and otherwise starts a paid charge
 * for it.
 */
package com.brivira.car3d3;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.GameState;

final class ConfirmPurchaseListener implements
		DialogInterface.OnClickListener {
	final GameMessageHandler owner;

	ConfirmPurchaseListener(GameMessageHandler paramGameMessageHandler) {
		owner = paramGameMessageHandler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Same index as case 10 derives: a saved aodicar_shiyong of 7 gives 7 / 3 + 1 = 3, so the
		// key is "car3".
		int _carIdx = (SaveData.getInt("aodicar_shiyong", 0) / 3 + 1);
		String _carKey = "car" + _carIdx;
		// An index of 11 or more does nothing: no coins are taken and no charge starts.
		if (_carIdx < 11) {
			if (SaveData.getInt("money", 0) >= CarMenuScreen.carPrices[_carIdx]) {
				SaveData.putInt("money", SaveData.getInt("money", -1)
						- CarMenuScreen.carPrices[_carIdx]);
				// Storing 1 marks the car as owned; case 10 reads this key and prompts only while
				// it is 0 or less.
				SaveData.putInt(_carKey, 1);
				Toast.makeText(
						CarResourceLoader.appContext,
						"恭喜你成功购买" + GameState.carNames[_carIdx],
						Toast.LENGTH_SHORT).show();
			} else {
				Log.w("Pay", "" + _carIdx);
				Context context = CarResourceLoader.appContext;
				PayManager.startCarPay(_carIdx);
			}
		}
	}
}
