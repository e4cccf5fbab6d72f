package com.brivira.car3d3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.GameEngine;
import com.jallatro.sdk.promo.EventManager;

/** The menu's handler: dialogs and loads the menu asks for from its drawing and touch code. */
final class GameHandler extends Handler {
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Track select while the event is on: offer to join it.
			CarMenuScreen.showJoinDialog();
			break;
		case 1:
			// Garage after a user-info update: the party gift pack.
			CarMenuScreen.confirmDialog = new GameEngine(CarMenuScreen.appContext, "\u8d85\u503c\u793c\u5305",
					"\u53ea\u97000.1\u5143\uff0c\u5373\u53ef\u83b7\u5f97\u91d1\u5e01\u548c\u9053\u5177\u5927\u793c\u5305\uff01", "\u8d2d\u4e70",
					CarMenuScreen.onGiftBuyClick, "\u53d6\u6d88", CarMenuScreen.onGiftCloseClick);
			CarMenuScreen.confirmDialog.show();
			break;
		case 2:
			// The shop's lottery: coins are short for a draw, so the coin shop opens.
			CarMenuScreen.showPayDialog();
			break;
		case 3:
			// The tasks tab: the task columns are rebuilt from GameState.effectPlayers, then the task screen shows.
			CarMenuScreen.loadingDialog.show(CarMenuScreen.appContext, "\u6570\u636e\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u5019.....");
			// The promotion SDK reloads its events and the task event's dates (once it is set up).
			if (EventManager.getInstance() != null) {
				EventManager.getInstance().refreshTasks();
			}
			CarMenuScreen.refreshTasks();
			break;
		case 4:
			// The member task is locked: the privilege offer.
			CarMenuScreen.showPrivilegeDialog(GameState.privilegeLevel + 1);
			break;
		case 23:
			Toast.makeText(CarMenuScreen.appContext, "\u8be5\u8d5b\u9053\u5f00\u542f\u65f6\u6bb5\u672a\u5230\uff0c\u8bf7\u7b49\u5f85.", Toast.LENGTH_SHORT).show();
			break;
		case 101:
			// The garage has taken the user-info update.
			Moto3DActivity.userInfoUpdated = false;
			break;
		default:
			break;
		}
	}
}
