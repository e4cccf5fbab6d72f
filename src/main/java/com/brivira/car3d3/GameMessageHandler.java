/*
 * Turns numeric message codes into UI on the Looper thread it was created on: toasts, purchase
 * prompts and full-screen dialogs. Each what value selects one case, and codes with no case are
 * ignored. Dialogs go into static CarResourceLoader fields so listeners elsewhere can dismiss
 * them. alertState lets only one case 16 or 2020 prompt open until something sets it back to -1.
 * Car indices are derived from the saved aodicar_shiyong value, and full-screen dialogs take
 * GameScreen's width and height.
 */
package com.brivira.car3d3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.FirstChargeDialog;
import com.brivira.car3d3view.FullScreenDialog;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.LoadingDialog;

final class GameMessageHandler extends Handler {

	GameMessageHandler() {

	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		// coinsEarned * 2 is evaluated before string concatenation, so a coinsEarned of 500 reads as
		// 1000, not "5002".
		case 17:
			CarResourceLoader.hintLabel = new GameEngine(
					Moto3DActivity.instance,
					"提示",
					"当前获得金币"
							+ CarResourceLoader.coinsEarned
							+ "，购买翻倍道具即可获得"
							+ CarResourceLoader.coinsEarned
							* 2
							+ "金币，机不可失，是否立刻购买，仅需2元",
					"购买", CarResourceLoader.confirmListener, "取消",
					CarResourceLoader.doubleCoinsCancelListener);
			// Not cancelable, so the Back key cannot close the prompt and the player must pick buy
			// or cancel.
			CarResourceLoader.hintLabel.setCancelable(false);
			CarResourceLoader.hintLabel.show();
			break;
		case 0:

			// Stored first: showToast shows whatever tipToast holds.
			CarResourceLoader.tipToast = Toast.makeText(
					CarResourceLoader.appContext, "恭喜您本关卡取得了第一名的佳绩，下一关自动免费解锁", 1);

			CarResourceLoader.showToast();

			CarResourceLoader.scheduleShortTask();

			break;
		case 1:
			// The window is sized to GameScreen's width and height only after show(), once the
			// dialog has a window to lay out.
			Dialog _dialog = new FullScreenDialog(Moto3DActivity.instance);
			_dialog.setCancelable(false);
			_dialog.show();
			_dialog.getWindow().setLayout(GameScreen.screenWidth,
					GameScreen.screenHeight);
			break;
		case 2:

			// A duration of 0 is Toast.LENGTH_SHORT; case 0 passes 1, which is LENGTH_LONG.
			Toast.makeText(CarResourceLoader.appContext,
					"您未绑定手机,不能和小伙伴们分享您的成绩.", 0).show();
			break;
		case 5:

			Toast.makeText(CarResourceLoader.appContext,
					"您的赛车磨损度较高,请及时修理以免报废.", 0).show();
			break;
		case 6:

			Toast.makeText(CarResourceLoader.appContext,
					"客户端已经离线,不能开启游戏,请重新连接.", 0).show();
			break;
		case 7:

			CarResourceLoader.collisionDialog = new ConfirmDialog(
					Moto3DActivity.instance,
					"",
					"碰撞路障次数太多,请及时使用飞弹和防护罩,以免车损过快.",
					"购买", CarResourceLoader.collisionBuyListener, "取消",
					CarResourceLoader.collisionCancelListener);
			CarResourceLoader.collisionDialog.setCancelable(false);
			CarResourceLoader.collisionDialog.show();
			break;
		case 8:
			CarResourceLoader.activeDialog = null;
			CarResourceLoader.activeDialog = new FirstChargeDialog(
					Moto3DActivity.instance,
					"首次充值可以获得双倍金币,充值越多金币越多哟~\n"
							+ "还可获得充值特权:\n" + "修理赛车享受88折\n"
							+ "购买道具享受88折\n" + "赛道中获得的金币翻倍\n" + "每天签到送双倍道具",
					CarResourceLoader.nextClickListener, CarResourceLoader.backClickListener);
			CarResourceLoader.activeDialog.setCancelable(false);
			CarResourceLoader.activeDialog.show();
			CarResourceLoader.activeDialog.getWindow().setLayout(
					GameScreen.screenWidth, GameScreen.screenHeight);
			break;

		case 9:
			Toast.makeText(CarResourceLoader.appContext,
					"您今天的活动次数已经用完,请返回关卡.", 0).show();
			break;
		case 10:

			// The price is shown in units of 10000: a saved value of 5 gives index 5 / 3 + 1 = 2,
			// and a carPrices entry of 150000 shows as 15.
			int _index = (SaveData.getInt("aodicar_shiyong", 0) / 3 + 1);
			String _carKey = "car" + _index;
			int _price = CarMenuScreen.carPrices[_index] / 10000;
			// Prompts only while the trial car is unowned, with its key at 0 or less, and is still
			// the selected car.
			if (SaveData.getInt(_carKey, 0) <= 0 && CarResourceLoader.carIndex == _index) {
				String _message = "试用结束，拥有此车需要" + _price
						+ "万，点击“购买”按钮立即购买此车，是否购买？";
				// Both branches replace the first _message, so only the coin comparison decides
				// which text appears.
				if (SaveData.getInt("money", 0) < _price) {
					_message = "试用结束，购买" + GameState.carNames[_index] + "需要"
							+ _price + "万金币，是否购买？";
				} else {
					_message = "试用结束，购买此车需要" + _price + "万金币，您当前有【"
							+ SaveData.getInt("money", 0) + "金币】，是否购买？";
				}

				// Both buttons get this handler as owner. setCancelable(false) makes the player
				// choose one of them.
				AlertDialog.Builder _builder = new AlertDialog.Builder(
						Moto3DActivity.instance);
				_builder.setTitle("购买赛车")
						.setMessage(_message)
						.setPositiveButton("购买", new ConfirmPurchaseListener(this))
						.setNegativeButton("取消", new CancelPurchaseListener(this))
						.setCancelable(false).create().show();
			}
			break;
		case 11:

			int _handIdx = SaveData.getInt("aodicar_shiyong", 0);
			// One is added before dividing here: a saved 5 gives (5 + 1) / 3 + 1 = 3, and only
			// indices below 8 show the toast.
			_handIdx = (_handIdx + 1) / 3 + 1;
			if (_handIdx < 8) {
				Toast.makeText(Moto3DActivity.instance, "恭喜你可以试用"
						+ GameState.carNames[_handIdx], 0).show();
			}
			break;
		case 12:
			// Created only when the field is null, so repeated code 12 messages never stack
			// dialogs. Case 15 dismisses the dialog and clears the field.
			if (CarResourceLoader.adPlayer == null) {
				CarResourceLoader.adPlayer = new LoadingDialog(Moto3DActivity.instance);
				CarResourceLoader.adPlayer.setCancelable(false);
				CarResourceLoader.adPlayer.show();
				CarResourceLoader.adPlayer.getWindow().setLayout(GameScreen.screenWidth,
						GameScreen.screenHeight);
			}
			break;
		case 15:
			// Once introDone is true, this case leaves the dialog open and the field set.
			if (!CarResourceLoader.introDone && CarResourceLoader.adPlayer != null) {
				CarResourceLoader.adPlayer.dismiss();
				CarResourceLoader.adPlayer = null;
			}
			break;
		case 16:
			// -1 means no such prompt is up. Setting the state to 0 blocks later 16 and 2020
			// prompts until it is reset.
			if (CarResourceLoader.alertState == -1) {
				CarResourceLoader.loadingTip = new GameEngine(
						Moto3DActivity.instance,
						"提示",
						"时间快到咯，购买加时道具便可继续比赛，更有可能获得价值百万的金币，仅需2元，是否继续？",
						"购买", CarResourceLoader.extraTimeBuyListener, "取消",
						CarResourceLoader.extraTimeCancelListener);
				CarResourceLoader.loadingTip.setCancelable(false);
				CarResourceLoader.loadingTip.show();
				CarResourceLoader.alertState = 0;
			}
			break;

		case 18:
			Toast.makeText(CarResourceLoader.appContext, "该赛道开启时段未到，请等待.", 0)
					.show();
			break;
		case 19:
			Toast.makeText(CarResourceLoader.appContext, "您已完成任务，别忘了拿奖励哦。",
					0).show();

			GameState.completedTasks = 0;

			// The count restarts at zero on each message. A player counts when its state is 0 and
			// its progress has reached its target.
			for (int cnt = 0; cnt < GameState.effectPlayers.size(); ++cnt) {
				if ((((EffectPlayer) GameState.effectPlayers.get(cnt)).state == 0)
						&& (((EffectPlayer) GameState.effectPlayers.get(cnt))
								.getProgress() >= ((EffectPlayer) GameState.effectPlayers
								.get(cnt)).getTarget())) {
					GameState.completedTasks += 1;
				}
			}

			break;
		case 20:
			MusicPlayer.stop();
			break;
		case 21:

			// Forwarded to CarMenuScreen's handler only at the last level; at any other level it is
			// dropped.
			if (CarData.currentMap == CarData.maxLevel) {
				CarMenuScreen.handler.sendEmptyMessage(21);
			}
			break;
		case 22:
			// Unlike case 16, neither alertState check nor update happens here, so each code 22 or
			// 23 message replaces loadingTip with a new dialog.
			CarResourceLoader.loadingTip = new GameEngine(
					Moto3DActivity.instance,
					"提示",
					"购买加时道具，更有可能获得价值百万的金币，仅需2元，是否继续？",
					"购买", CarResourceLoader.extraTimeBuyListener, "取消",
					CarResourceLoader.extraTimeCancelListener);
			CarResourceLoader.loadingTip.setCancelable(false);
			CarResourceLoader.loadingTip.show();
			break;
		case 23:
			CarResourceLoader.loadingTip = new GameEngine(
					Moto3DActivity.instance,
					"提示",
					"购买磁铁道具，使您快速拥有更多的金币，获得更大的收获，仅需2元，是否继续？",
					"购买", CarResourceLoader.magnetBuyListener, "取消",
					CarResourceLoader.magnetCancelListener);
			CarResourceLoader.loadingTip.setCancelable(false);
			CarResourceLoader.loadingTip.show();
			break;
		case 101:

			CarMenuScreen.rewardGranted = true;
			// The flag is set before refresh so the redraw already sees it.
			Moto3DActivity.instance.gameView.refresh();
			break;
		case 2020:
			if (CarResourceLoader.alertState == -1) {
				CarResourceLoader.loadingTip = new GameEngine(
						Moto3DActivity.instance,
						"改装车辆",
						"失败不甘心，试试改装一下车辆提升性能,成功改装后:\n"
								+ "时速 +5%、操控 +5%、加速度+5%\n"
								+ "后再次开战。仅需2元，是否改装？", "改装",
						CarResourceLoader.skipListener, "取消",
						CarResourceLoader.modifyCancelListener);
				CarResourceLoader.loadingTip.setCancelable(false);
				CarResourceLoader.loadingTip.show();
				CarResourceLoader.alertState = 0;
			}
			break;
		}
	}
}
