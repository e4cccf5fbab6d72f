package com.brivira.car3d3;

import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.text.FontManager;
import com.brivira.car3d3.scene.SceneManager;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

// Race screen: abrasion bookkeeping, item counts, timed tasks and the HUD overlay.
public final class CarResourceLoader extends GameScreen {

	static Toast toast;
	public static long lastTime;
	public static int carLane = -1;
	static View.OnClickListener onClickListener = new ConfirmDismissListener();
	public static int bonus = 0;
	public static int goingInc = 1;
	public static boolean dongqinBtnShow = false;
	// 0 重力, 1 触屏
	public static int controlMode;
	static int fontColor;
	public static int gameMode;
	static int totalLaps;
	public static int aiState;
	public static int carIndex;
	private static int goalX;
	private static int goalY;
	private static int bestTime;
	private static int rankPosition;
	private static int bonusPoints;
	public static int[] items1;
	public static int raceLevel;
	public static boolean isRaining;
	public static boolean isConnected;
	public static boolean showData;
	public static boolean showHjTip;
	public static boolean musicTempOn;
	public static int modeEasy;
	public static int modeNormal;
	static int magnetElapsed;
	static int magnetDuration;
	public int[][] eachLen;
	TimerTask dflTask;
	Timer dflTimer;
	Runnable delayedHideTask = new DelayedHideTask(this);
	Runnable delayedShowTask = new DelayedShowTask(this);
	boolean isInSpeed = false;
	Paint drawPaint = new Paint();
	int[] ballY = new int[ballColors.length];
	int stageCounter = SaveData.getInt("tech_game", 0);
	int hjStage = SaveData.getInt("tech_gameHJ", 0);
	Handler delayHandler = new Handler();
	int dataIndex = 0;

	public static void addAbrasion(int i)
	{
		int j = SaveData.getInt((new StringBuilder("abrade_car"))
				.append(carIndex).toString(), 0);
		j += i;
		// The stored wear is capped at 500. A hit that reaches the cap stores 500 and leaves
		// bonus, goingInc and dongqinBtnShow unchanged. For example, stored 480 plus 30 gives 510,
		// so 500 is saved.
		if (j >= 500) {
			SaveData.putInt((new StringBuilder("abrade_car")).append(carIndex)
					.toString(), 500);
		} else {
			goingInc = i;
			dongqinBtnShow = true;
			bonus += goingInc;
			SaveData.putInt((new StringBuilder("abrade_car")).append(carIndex)
					.toString(), j);
		}
	}

	static void saveTechStage(int i) {
		SaveData.putInt("tech_game", i);
		isConnected = false;
		showData = false;
	}

	/**
	 * items1 must already have at least five slots. Missing counts read as 0, and the same array
	 * is returned.
	 */
	public static int[] readItemCounts() {
		items1[4] = SaveData.getInt("fanghu_num", 0);
		items1[3] = SaveData.getInt("mines_num", 0);
		items1[2] = SaveData.getInt("miss2_num", 0);
		items1[1] = SaveData.getInt("miss_num", 0);
		// 加速
		items1[0] = SaveData.getInt("boost_num", 0);
		return items1;
	}

	static void showToast() {
		// toast must be set before this is called.
		toast.show();
	}

	// 延迟一次执行
	private void delayOnce(int i) {
		dflTimer = new Timer();
		dflTask = new DelayOnceTask(this, i);
		dflTimer.schedule(dflTask, 1000L);
	}

	static void scheduleShortTask() {
		new Timer().schedule(new ShortDelayTask(), 60L);
	}

	// 延迟执行
	private void delayOnceMessage(int i) {
		dflTimer = new Timer();
		dflTask = new DelayMessageTask(this, i);
		switch (i) {
		case 0:
			// 5300 - 4000 gives a 1.3 s delay. Values other than 0 and 1 schedule nothing, but the
			// timer and task fields are still replaced.
			dflTimer.schedule(dflTask, 5300 - 4000L);
			break;
		case 1:
			dflTimer.schedule(dflTask, 5000L);
			break;
		default:
			break;
		}
	}

	// 路程所在的分段索引
	private int segmentIndex(int i) {
		int j = CarData.raceType;
		if (j == 0) {
			// 大关数*每大关长度
			int k = totalLaps * SceneManager.lapLength;
			// Only race type 0 clamps the distance to the range 0 to totalLaps*lapLength.
			if (i >= k) {
				i = k;
			} else if (i < 0) {
				i = 0;
			}
		}
		// 等分
		float l = (float) SceneManager.lapLength
				/ (eachLen.length - 1);
		// The distance is taken within the current lap, then divided by the segment width. For
		// example, lapLength 1000 with 11 entries gives a width of 100, and 2350 maps to segment
		// 3. A distance exactly at the end of the lap wraps to 0.
		int i2 = (int) (i % SceneManager.lapLength / l);
		// This keeps float rounding from going past the last entry.
		if (i2 > eachLen.length - 1)
			i2 = eachLen.length - 1;
		return i2;
	}

	private void drawHud(GL10 gl) {
		// 声音
		if (musicTempOn || SaveData.getBoolean("soundOn", false)) {
			imageDrawer.draw("sound_on", -380, 50);
		} else {
			imageDrawer.draw("sound_off", -380, 50);
		}
		if (controlMode == 0) {
			imageDrawer.draw("zhongli", -409, 150);
		} else if (controlMode == 1) {
			imageDrawer.draw("chuping", -409, 150);
			imageDrawer.draw("turn_left", -290, 0);
			imageDrawer.draw("turn_right", 150, 0);
		}
		// The fields are filled by slot, not by their names: rankPosition holds boost_num and
		// bonusPoints holds fanghu_num.
		int[] stats = readItemCounts();
		rankPosition = stats[0];
		bestTime = stats[1];
		goalY = stats[2];
		goalX = stats[3];
		bonusPoints = stats[4];

		imageDrawer.draw("ac_boost", 300, -100);
		FontManager.drawText(gl, "X" + rankPosition, 315, -35, 20, fontColor);
		if (CarData.currentMode == CarData.specialMode) {
			imageDrawer.draw("it_xitieshi", 300, 0);
			// This is the remaining magnet time, which is never negative. Nothing is drawn once it
			// reaches 0.
			dataIndex = magnetElapsed > magnetDuration ? 0 : magnetDuration - magnetElapsed;
			String count = "" + dataIndex;
			// 补零到三位
			if (3 > count.length()) {
				for (int i = 0; i < 3; i++) {
					if (3 - count.length() > 0) {
						count = "0" + count;
					}
				}
			}
			if (dataIndex > 0) {
				drawNumber(dataIndex, 3, 310, 65, 20, fontColor, 0);
			}
			imageDrawer.draw("it_jiashi", 300, 100);
		} else {
			imageDrawer.draw("ac_miss", 300, 0);
			FontManager.drawText(gl, "X" + bestTime, 315, 65, 20, fontColor);
			imageDrawer.draw("it_baohu", 300, 100);
			FontManager.drawText(gl, "X" + bonusPoints, 315, 165, 20, fontColor);
		}

		if (aiState == 5 && showData) {
			imageDrawer.draw("shop_hei", -400, -240);
			// 技术0
			if ((stageCounter == 0) && !isRaining) {
				imageDrawer.draw("ac_boost", 300, -100);
				imageDrawer.draw("ac_boost_txt", -100, -50);
				// The hint image switches between tech_0 and tech_1 every half second.
				if (System.currentTimeMillis() % 1000 > 500) {
					imageDrawer.draw("tech_0", 271, -160);
				} else {
					imageDrawer.draw("tech_1", 271, -160);
				}
			}
			// 技术1
			if ((stageCounter == 1) && !isRaining) {
				imageDrawer.draw("ac_miss", 300, 0);
				imageDrawer.draw("ac_miss_txt", -100, -50);
				if (System.currentTimeMillis() % 1000 > 500) {
					imageDrawer.draw("tech_0", 271, -60);
				} else {
					imageDrawer.draw("tech_1", 271, -60);
				}
			}
			// 技术2
			if ((stageCounter == 2) && !isRaining) {
				imageDrawer.draw("it_baohu", 300, 100);
				imageDrawer.draw("it_baohu_txt", -100, -50);
				if (System.currentTimeMillis() % 1000 > 500) {
					imageDrawer.draw("tech_0", 271, 40);
				} else {
					imageDrawer.draw("tech_1", 271, 40);
				}
			}
		}

		if (showHjTip && gameMode == CarData.specialMode && aiState == 5) {
			imageDrawer.draw("shop_hei", -400, -240);
			if (hjStage == 1) {
				imageDrawer.draw("ac_boost", 300, -100);
				imageDrawer.draw("ac_boost_txt", -100, -50);
				if (System.currentTimeMillis() % 1000 > 500) {
					imageDrawer.draw("tech_0", 271, -160);
				} else {
					imageDrawer.draw("tech_1", 271, -160);
				}
			}
			if (hjStage == 0) {
				imageDrawer.draw("it_xitieshi", 300, 0);
				imageDrawer.draw("it_cetie_txt", -100, -50);
				if (System.currentTimeMillis() % 1000 > 500) {
					imageDrawer.draw("tech_0", 271, -60);
				} else {
					imageDrawer.draw("tech_1", 271, -60);
				}
			}
		}
	}

	private void resetTechState() {
		// Any pending hide is dropped before a show is posted, so the two cannot overlap.
		delayHandler.removeCallbacks(delayedHideTask);
		if (aiState == modeNormal) {
			// Stages 0 and 1 show their hint again after 5 s. Later stages only advance the
			// counter.
			if (stageCounter < 2) {
				delayHandler.postDelayed(delayedShowTask, 5000L);
			} else {
				stageCounter++;
			}
		}
		aiState = modeEasy;
		showData = false;
		// The stage is saved under the same key that stageCounter is loaded from.
		SaveData.putInt("tech_game", stageCounter);
		isConnected = false;
		showData = false;
	}
}
