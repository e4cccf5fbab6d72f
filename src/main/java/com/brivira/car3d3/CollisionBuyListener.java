package com.brivira.car3d3;

import android.view.View;

import com.brivira.car3d3view.GameState;

/** Answers the too-many-collisions warning (message 7) with the shield purchase. */
final class CollisionBuyListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		CarResourceLoader.collisionDialog.dismiss();
		CarMenuScreen.showBuyItemDialog(Moto3DActivity.instance, GameState.itemPrices[4],
				CarMenuScreen.itemNameShield, 4, 1);
	}
}
