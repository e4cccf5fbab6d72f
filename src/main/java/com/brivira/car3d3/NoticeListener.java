package com.brivira.car3d3;

import com.jallatro.sdk.SdkClient;

import java.util.List;

/**
 * The answer to the ranking request (SdkClient.loadData): the ranking rows (maps with plist_uid as an
 * Integer, plist_name, plist_jifen) and the player's own entry; then the ranking screen shows.
 */
final class NoticeListener implements SdkClient.Listener {
	final CarMenuScreen screen;

	NoticeListener(CarMenuScreen screen) {
		this.screen = screen;
	}

	public final void onLoaded(List rows, int userId, String name, String rank, String registrationCode, String mileage) {
		screen.carList = rows;
		screen.userId = userId;
		CarMenuScreen.playerName = name;
		screen.nickname = rank;
		screen.registrationCode = registrationCode;
		screen.totalMileage = mileage;
		screen.scrollOffset = 0;
		CarMenuScreen.loadingDialog.reset();
		screen.onStateChanged(15);
	}
}
