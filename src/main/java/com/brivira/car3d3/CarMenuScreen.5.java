package com.brivira.car3d3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.font.FontManager;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3.GameConstants;
import com.brivira.car3d3view.GameState;
import com.jallatro.common.AccessChecker;
import com.jallatro.sdk.SdkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu screen driven by currentState. Each frame draws the car, the state's background, the banner
 * and tabs, then the state's own layout.
 */
public final class CarMenuScreen extends GameScreen {

	static Sprite[] chestFrames;//宝箱动画帧
	static Long cachedTime;
	//任务文字
	static String[] normalTaskText;
	static String[] vipTaskText;
	static String[] bestTaskText;
	static String[] normalDoneText;
	static String[] vipDoneText;
	static String[] bestDoneText;
	static String[] vipLockedText;
	static String[] bestLockedText;
	static String itemName;//宝箱奖励文字
	static Context appContext;
	static View.OnClickListener buyListener = new BackClickListener();
	static View.OnClickListener cancelListener = new CancelClickListener();
	static View.OnClickListener clickListener = new ClickListener();
	static View.OnClickListener confirmListener = new ConfirmClickListener();
	static float animTime;
	private static String bestResultText;
	static int baseWidth;
	public static int purchaseType;
	public static int currentState;
	public static boolean repairInProgress;
	public static int garageMenuState;
	public static int itemState;
	public static int menuState;
	public static int challengeModeCode;
	public static int mainMenuState;
	public static int lastState;//任务状态
	static int scrollResetFlag;
	private static int fourthItemCount;
	private static int thirdItemCount;
	private static int secondItemCount;
	private static int firstItemCount;
	private static int fifthItemCount;
	public static boolean boxOpening;
	/**
	 * -1 restarts the chest timing; any other value is the chest frame last drawn.
	 */
	static int boxStep;
	static boolean boxFlag;
	static int[] topSpeeds;
	static int[] carPrices;
	public static int[] taskRewardTypes;
	public static int[] taskRewardAmounts;
	public static int[] taskRewardCoins;
	static String[] taskProgress;
	public static boolean[] taskClaimed;
	public static boolean[] taskReached;
	public static boolean[] taskLocked;
	public static boolean[] taskClaimable;
	public static boolean vipTaskNew;
	int userId;
	long lastFrameTime;
	public int repairCost;
	int animFrame;
	long firstChargeFrame;
	private Sprite carSprite;
	private Sprite helpBackground;
	private Sprite logoSprite;
	private Sprite selectCarBackground;
	private Sprite selectCarBackgroundSecond;
	private Sprite shopBackground;
	private Sprite challengeBackground;
	private Sprite survivalBackground;
	private Sprite selectCarBackgroundAlt;
	private Sprite paramGauge;
	private Sprite paramGaugeYellow;
	private Sprite paramGaugeRed;
	private Sprite taskBackground;
	private Sprite garageBackground;
	private Sprite logoSpriteAlt;
	Character currentDriver;
	int frameDelay = 150;
	int baseY = 150;
	float scrollSpeed = 0.8f;
	int visibleRows = 6;//可显示的条数
	int scrollOffset = 0;
	public List carList = new ArrayList<>();
	private String modeName = "";
	int frameCount = 0;
	int lastTouchY = 0;
	/**
	 * First car shown in the four garage slots; it is held at 7 or below.
	 */
	int sdPageOffset = 0;
	ButtonId pendingAction = ButtonId.none;//当前触摸的按钮id
	int[] itemCounts = new int[5];
	long boxStartTime = -1L;
	String[] carNames = GameState.carNames;
	/**
	 * Indexed by carIndex, from 0 to 10.
	 */
	String[] accelerationTexts = {"7.5", "7", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3", "3", "2.5"};
	/**
	 * The order matches tabs 0 to 5 in the top row.
	 */
	ButtonId[] topButtons = {ButtonId.top_select0, ButtonId.top_select1, ButtonId.top_select2, ButtonId.top_select3, ButtonId.top_select4, ButtonId.top_select5};
	ButtonId[] carButtons = {ButtonId.select_car_0, ButtonId.select_car_1, ButtonId.select_car_2, ButtonId.select_car_3};
	private boolean busy = false;

	/**
	 * Most of the state read here is static and shared by every instance.
	 */
	@Override
	public final void draw(GL10 gl) {
		// A texture id of -1 means the texture is not loaded yet. The current level's car texture
		// is loaded on first draw and reused after that.
		if (carSprite.textures[0] == -1) {
			int ii = GameScreen.loadTexture(CarData.carTextures[CarData.levelCars[CarData.currentLevel]]);
			carSprite.textures[0] = ii;
		}
		// A pending state is applied once and then set to -1. Only positive values count, so a
		// pending value of 0 is never applied here.
		if (GameState.pendingState > 0) {
			onStateChanged(GameState.pendingState);
			GameState.pendingState = -1;
		}
		// glContext must be set before the banner text below, which draws through it rather than
		// through gl.
		glContext = gl;
		baseWidth = 320;
		updateTimer();
		// Wrapping at 65536 keeps the float small enough that adding 2 × frameDelta still changes
		// it.
		animTime += 2.0f * frameDelta;
		animTime = animTime % 65536.0f;
		gl.glClearColor(0, 0, 0, 1);
		drawSceneBackground(gl);
		drawCarModel(gl);
		//***背景图片**/
		if (currentState == 1) {
			// State 1 steps animFrame every 150 ms through 1 to 7 and holds frame 7 for 1500 ms.
			// It then resets to 0 and is incremented straight to 1.
			if (animFrame > 6) {
				frameDelay = 1500;
			} else {
				frameDelay = 150;
			}
			if (System.currentTimeMillis() - lastFrameTime >= frameDelay) {
				lastFrameTime = System.currentTimeMillis();
				if (animFrame > 6) {
					animFrame = 0;
				}
				animFrame = animFrame + 1;
			}
		} else if (currentState == 55 || currentState == 6 || currentState == 7 || currentState == 5 || currentState == 14) {
			// Branches are tested in order, so the first matching state variable decides the
			// background.
			helpBackground.draw(gl, 0, 0);
		} else if (currentState == itemState) {
			shopBackground.draw(gl, 0, 0);
		} else if (currentState == garageMenuState) {
			selectCarBackgroundSecond.draw(gl, 0, 0);
		} else if (currentState == 15) {
			selectCarBackground.draw(gl, 0, 0);
		} else if (currentState == challengeModeCode) {
			challengeBackground.draw(gl, 0, 0);
		} else if (currentState == 17) {
			survivalBackground.draw(gl, 0, 0);
		} else if (currentState == 18) {
			garageBackground.draw(gl, 0, 0);
		} else if (currentState == 100 || (GameState.displayMode == 1 && repairInProgress)) {
			// In display mode 1, a repair in progress shows this background for any state not
			// matched above.
			selectCarBackgroundAlt.draw(gl, 0, 0);
		} else if (currentState == lastState || currentState == mainMenuState) {
			taskBackground.draw(gl, 0, 0);
		} else {
			logoSprite.draw(gl, 0, 0);
		}
		//*************顶部导航banner******************************
		if (currentState != 15 && currentState != 18) {
			// **金币**//
			imageDrawer.draw("task_coin_jiangli", 0, 2);
			FontManager.drawText(glContext, "" + SaveData.getCoins(), 30, 10, 15, 37);
			// **奖杯**//
			imageDrawer.draw("xunzhang", -15, 22);
			FontManager.drawText(glContext, "" + SaveData.getMedals(), 35, 50, 15, 37);
			if (currentState == garageMenuState || currentState == mainMenuState || currentState == itemState) {
				imageDrawer.draw("btn_fabhui_chehsou_1", -40, 390);
				if (currentState == mainMenuState) {
					imageDrawer.draw("select_car_go", 590, 390);
				}
			}
			//**button标签**/
			for (int i = 0; i < 6; i++) {
				// Tabs sit 115 px apart starting at x 60, so tab 5 is at 635.
				String btn = "select_0" + i;
				if (pendingAction == topButtons[i]) {
					btn = "select_0" + i + "_c";
				}
				if (i == 0) {
					if (currentState == garageMenuState) {
						btn = "select_0" + i + "_c";
					}
				} else if (i == 1) {
					// Tab 1 always rebuilds its name, using the _pay variant while rechargeCount
					// is 0 or less. It gets _c only while the shop is open, so pressing it alone
					// does not light it.
					String post = "";
					if (GameState.rechargeCount <= 0) {
						post = "_pay";
					}
					if (currentState == itemState) {
						btn = "select_0" + i + post + "_c";
					} else {
						btn = "select_0" + i + post;
					}
				} else if (i == 2) {
					if (currentState == menuState) {
						btn = "select_0" + i + "_c";
					}
				} else if (i == 3) {
					if (currentState == challengeModeCode) {
						btn = "select_0" + i + "_c";
					}
				} else if (i == 4) {
					if (currentState == mainMenuState) {
						btn = "select_0" + i + "_c";
					}
				} else if (i == 5) {
					if (currentState == lastState) {
						btn = "select_0" + i + "_c";
					}
				}
				imageDrawer.draw(btn, 115 * i + 60, -25);
			}
			if (SdkHelper.isChallengeActive()) {
				// The blinking challenge badge sits over tab 4 (115 × 4 + 60 = 520).
				if (blinkTimer > 500) {
					imageDrawer.draw("select_04_s", 520, -25);
				} else {
					imageDrawer.draw("select_04_s_c", 520, -25);
				}
			}
			imageDrawer.draw("select_line", 0, 80);
			drawTopOverlay(gl);
		} else {
			// States 15 and 18 have no banner or tab row, only a back button that lights while
			// topButtons[5] is pressed.
			if (pendingAction == topButtons[5]) {
				imageDrawer.draw("select_back_c", 565, -25);
			} else {
				imageDrawer.draw("select_back", 565, -25);
			}
		}

		/***部分画面layer独立布局******/
		if (currentState != 1) {
			if (currentState == mainMenuState) {
				// A negative selection is read from the saved cd_select value. If nothing is saved
				// it stays -1 and no driver is highlighted.
				if (GameConstants.selectedDriver < 0) {
					GameConstants.selectedDriver = SaveData.getInt("cd_select", -1);
				}
				//***人物图**//
				if (GameState.drivers != null) {
					for (int i = 0; i < GameState.drivers.size(); i++) {
						// Driver cards are 195 px apart starting at x -20, so the third card is at
						// 370.
						currentDriver = (Character) GameState.drivers.get(i);
						if (GameConstants.selectedDriver == i) {
							imageDrawer.draw("xuanzhong_back_2", 195 * i - 20, 109);
						}
						imageDrawer.draw("cheshou_back", 195 * i - 20, 80);
						imageDrawer.draw("juese_" + (currentDriver.getId()), 195 * i - 20, 80);
						//**未解锁**/
						if (currentDriver.getLevel() < 0) {
							imageDrawer.draw("lock_small", 195 * i - 20 + 100, 180);
						}
						if (GameConstants.selectedDriver == i) {
							imageDrawer.draw("cheshou_kuang_2", 195 * i - 20, 80);
						} else {
							imageDrawer.draw("cheshou_kuang", 195 * i - 20, 80);
						}
						//**文字说明**//
						String[] s = currentDriver.getDescription().split("\r");
						for (int j = 0; j < s.length; j++) {
							FontManager.drawText(gl, s[j], 50 + 195 * i - 20, 325 + j * 20, 22, 37);
						}
						if (i == GameConstants.selectedDriver) {
							imageDrawer.draw("btn_xiangxi", 195 * i - 20, 360);
						}
						//**等级标签**//
						if (currentDriver.getLevel() >= 0) {
							FontManager.drawText(gl, "LV:" + currentDriver.getLevel(), 50 + 195 * i - 20 + 5, 105, 18, 37);
						}
					}
				}
			} else if (currentState == 55) {
				//载入ui资源
				if (carSprite.textures[0] == -1) {
					int ii = GameScreen.loadTexture(CarData.carTextures[CarData.levelCars[CarData.currentLevel]]);
					carSprite.textures[0] = ii;
				}
				imageDrawer.draw("text_help", -112, 130);
				imageDrawer.draw("back", 610, 410);
				imageDrawer.draw("ui_teach", 40, 410);
			} else if (currentState == itemState) {
				//***初始化按钮*****/
				initShopButtons();
				// Counts are read every frame. Slot 2 shows the fifth count and slot 3 shows the
				// saved chest count. Only slots 0 to 3 get a label, spaced 158 px apart.
				int[] counts = CarResourceLoader.getItemCounts();
				firstItemCount = counts[0];
				secondItemCount = counts[1];
				thirdItemCount = counts[2];
				fourthItemCount = counts[3];
				fifthItemCount = counts[4];
				itemCounts[0] = firstItemCount;
				itemCounts[1] = secondItemCount;
				itemCounts[2] = fifthItemCount;
				itemCounts[3] = SaveData.getInt("baoxiang_num", 0);//宝箱
				for (int i = 0; i < 5; i++) {
					imageDrawer.draw("shop_" + i, 158 * i - 42, 120);
				}
				for (int i = 0; i < 5; i++) {
					if (i < 4) {
						FontManager.drawText(gl, "X" + itemCounts[i], 80 + (158 * i), 345, 22, 6);
					}
				}
				// The chest icon is shown only while a chest is owned, and it cycles through three
				// frames every 200 ms of wall-clock time.
				if (itemCounts[3] > 0) {
					imageDrawer.draw("baoxiang_icoa" + (System.currentTimeMillis() / 200) % 3, 475, 92);
				}
				// Only a purchaseType from 0 to 4 opens the purchase overlay.
				if (purchaseType >= 0 && purchaseType < 5) {//购买
					drawPurchase(purchaseType, frameCount);
				}
				// While busy, the prize panel replaces the entry button. The entry button also
				// needs both AccessChecker and SdkHelper to allow it.
				if (busy) {
					imageDrawer.draw("shop_bg_duobao", -30, 60);
					if (pendingAction == ButtonId.shop_duobao_pay) {
						imageDrawer.draw("shop_duobao_pay_pre", 100, 415);
					} else {
						imageDrawer.draw("shop_duobao_pay_nor", 100, 415);
					}

					if (pendingAction == ButtonId.shop_duobao_close) {
						imageDrawer.draw("shop_duobao_close_pre", 375, 155);
					} else {
						imageDrawer.draw("shop_duobao_close_nor", 375, 155);
					}

					// This draws three rows of three prize counts, 50 px apart, each read from
					// GameState.prizeCounts through its own index. A last single count follows at
					// y 370.
					for (int i = 0; i < 3; i++) {
						if (i == 0) {
							imageDrawer.draw("word_ma", 70, 220);
							imageDrawer.draw("shop_duobao_x", 110, 223);
							drawNumber(GameState.prizeCounts[GameState.maIndex], 128, 223, "sdms1_");

							imageDrawer.draw("word_shouji", 180, 220);
							imageDrawer.draw("shop_duobao_x", 235, 223);
							drawNumber(GameState.prizeCounts[GameState.shoujiIndex], 253, 223, "sdms1_");

							imageDrawer.draw("word_daodan", 290, 220);
							imageDrawer.draw("shop_duobao_x", 345, 223);
							drawNumber(GameState.prizeCounts[GameState.daodanIndex], 363, 223, "sdms1_");
						} else if (i == 1) {
							imageDrawer.draw("word_shang", 60, 270);
							imageDrawer.draw("shop_duobao_x", 100, 273);
							drawNumber(GameState.prizeCounts[GameState.shangIndex], 118, 273, "sdms1_");

							imageDrawer.draw("word_chemo", 170, 270);
							imageDrawer.draw("shop_duobao_x", 225, 273);
							drawNumber(GameState.prizeCounts[GameState.chemoIndex], 243, 273, "sdms1_");

							imageDrawer.draw("word_jiasu", 280, 270);
							imageDrawer.draw("shop_duobao_x", 335, 273);
							drawNumber(GameState.prizeCounts[GameState.jiasuIndex], 353, 273, "sdms1_");
						} else {
							imageDrawer.draw("word_you", 50, 320);
							imageDrawer.draw("shop_duobao_x", 90, 323);
							drawNumber(GameState.prizeCounts[GameState.youIndex], 108, 323, "sdms1_");

							imageDrawer.draw("word_huafei", 160, 320);
							imageDrawer.draw("shop_duobao_x", 215, 323);
							drawNumber(GameState.prizeCounts[GameState.huafeiIndex], 233, 323, "sdms1_");

							imageDrawer.draw("word_jinbi", 270, 320);
							imageDrawer.draw("shop_duobao_x", 325, 323);
							drawNumber(GameState.prizeCounts[GameState.jinbiIndex], 343, 323, "sdms1_");
						}
					}
					imageDrawer.draw("word_fanghuzhao", 40, 370);
					imageDrawer.draw("shop_duobao_x", 120, 373);
					drawNumber(GameState.prizeCounts[GameState.fanghuzhaoIndex], 138, 373, "sdms1_");
				} else if (AccessChecker.isAllowed(appContext) && SdkHelper.isLotteryEnabled()) {
					//点我夺宝**
					if (pendingAction == ButtonId.shop_duobaoge) {
						imageDrawer.draw("shop_duobao_pre", 0, 410);
					} else {
						imageDrawer.draw("shop_duobao_nor", 0, 410);
					}
				}
				if (pendingAction == ButtonId.shop_go) {
					imageDrawer.draw("shop_jixu_c", 590, 390);
				} else {
					imageDrawer.draw("shop_jixu", 590, 390);
				}
				//***宝箱动画***/
				if (boxOpening) {
					imageDrawer.draw("shop_hei", 0, 0);
					// A boxStep of -1 marks a fresh opening. The start time is taken on this
					// frame, and every later step is measured from it.
					if (boxStep == -1) {
						boxStartTime = System.currentTimeMillis();
					}
					// Steps are 150 ms long, so 700 ms after the start gives step 4.
					boxStep = (int) ((System.currentTimeMillis() - boxStartTime) / 150L);
					// Once boxFlag is set, frame 5 is held and the reward text is shown. At 1000
					// ms the step is 6, drawn as 5, so chestFrames must hold at least six frames.
					if (boxFlag) {
						if (boxStep > 5) {
							boxStep = 5;
						}
						String[] s = itemName.split("\n");
						int xOffset = 0;
						// A first line longer than 15 characters shifts the whole reward text 150
						// px to the left.
						if (s[0].length() > 15) {
							xOffset = -150;
						}
						for (int j = 0; j < s.length; j++) {
							FontManager.drawText(gl, s[j], 270 + xOffset, 350 + j * 29, 29, 7);
						}
					} else {
						// Until boxFlag is set, the chest loops over frames 0 to 4, so 1000 ms
						// gives 6 % 5 = 1.
						boxStep = (int) ((System.currentTimeMillis() - boxStartTime) / 150L) % 5;
					}
					chestFrames[boxStep].draw(gl, 150, -50);
				}

				//首充图标动画
				if (GameState.rechargeCount <= 0) {
					// Each cycle is 20 × 50 ms = 1000 ms. Frames 0 to 3 play in the first 200 ms,
					// then the still image is shown.
					firstChargeFrame = (System.currentTimeMillis() / 50) % 20;
					if (firstChargeFrame < 4) {
						imageDrawer.draw("shouchong_" + firstChargeFrame, 650, 269);
					} else {
						imageDrawer.draw("shouchong", 650, 269);
					}
				}

			} else if (currentState == 5) {
				PackageManager packageManager = appContext.getPackageManager();
				String version = "";
				// If the package lookup fails, the version stays empty and a blank line is drawn.
				try {
					version = packageManager.getPackageInfo(appContext.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				String refId = appContext.getString(R.string.app_name);
				String companyName = appContext.getString(R.string.about_title);
				String companyUrl = appContext.getString(R.string.about_company);
				String gameVersion = appContext.getString(R.string.about_version);
				String gameUrl = appContext.getString(R.string.moregameurl);
				String gameMarketing = appContext.getString(R.string.Gamename);
				String gameType = appContext.getString(R.string.GameType);
				String hotLine = appContext.getString(R.string.phone);
				String definition = appContext.getString(R.string.define);
				String definition2 = appContext.getString(R.string.define1);

				FontManager.drawText(gl, version, 150, 160, 23, 34);
				FontManager.drawText(gl, gameType, 150, 230, 23, 34);
				FontManager.drawText(gl, hotLine, 150, 265, 23, 34);
				imageDrawer.draw("back", 610, 410);
			} else if (currentState == menuState) {
				// The best result defaults to 未完成 when none is set.
				if (bestResultText == null) {
					bestResultText = "未完成";
				}
				ScoreTable st = new ScoreTable();
				int currentLevel = CarData.currentLevel;
				int unlockedLevels = CarData.unlockedLevels;
				int unlockState = SaveData.getInt("sdunlock", -1);

				drawLevelPreview(currentLevel, gl);

				// Level 21 reuses level 20's reward row (row 21), since rows are read at
				// currentLevel + 1.
				if (currentLevel == 21) {
					currentLevel = 20;
				}
				//***点击地图开始游戏****//
				imageDrawer.draw("click_heitiao", 315, 250);
				FontManager.drawText(gl, "点击地图  开始游戏", 450, 255, 29, 34);
				//***左右按钮****//
				if (CarData.currentLevel > 0) {
					imageDrawer.draw("left1", 5, 350);
				}
				// The right arrow is hidden on the last level. Before the last unlocked level it
				// blinks; from that level on it is steady.
				if ((blinkTimer > 500 || CarData.currentLevel >= CarData.unlockedLevels - 1)
						&& CarData.currentLevel < CarData.levelCount - 1) {
					imageDrawer.draw("right1", 700, 350);
				}
				if (CarData.currentLevel >= CarData.unlockedLevels || currentLevel > unlockState) {
					long lockedTime = blinkTimer;
				}
				//***文字索引区域****//
				if (CarData.currentLevel == 1) {
					FontManager.drawText(gl, getGoldModeScore(), 480, 175, 40, 5);
					FontManager.drawText(gl, "最佳成绩:", 110, 120, 29, 34);
					if (SaveData.getInt("goldsd_getmoney", 0) > 0) {
						drawBigDigits("" + SaveData.getInt("goldsd_getmoney", 0), "ch_");
					}
				} else {
					imageDrawer.draw("jiangbei_0", 125, 90);
					imageDrawer.draw("jiangbei_1", 30, 85);
					imageDrawer.draw("jiangbei_2", 220, 90);

					imageDrawer.draw("selectsd_hangtiao", -70, 165);
					// Rewards are stored at a tenth of the shown value. Columns 1, 2 and 3 sit
					// under the trophies at x 125, 30 and 220.
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][1]) * 10, 150, 190, 18, 36);
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][2]) * 10, 60, 190, 18, 36);
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][3]) * 10, 250, 190, 18, 36);
				}

				//***关卡描述****//
				String str = bestResultText;
				if (CarData.currentLevel != 1) {
					// trackDescriptions is indexed by the unclamped level, unlike the reward row
					// above.
					String[] s = trackDescriptions[CarData.currentLevel].split("\n");
					for (int i = 0; i < s.length; i++) {
						FontManager.drawText(gl, s[i], 60, 229 + i * 40, 22, 34);
					}
				}

				if (CarData.currentLevel != 1) {
					FontManager.drawText(gl, "最好成绩:" + str, 400, 310, 20, 34);
				}
			} else if (currentState == challengeModeCode) {
				String[] s = SdkHelper.getChallengeInfo().split("\r");
				for (int j = 0; j < s.length; j++) {
					FontManager.drawText(gl, s[j], 40, 185 + j * 25, 20, 34);
				}
				boolean state = SdkHelper.isChallengeActive();
				String score = SdkHelper.getChallengeScore();
				// The score is right-aligned for up to 9 characters at 25 px each, so a
				// 5-character score starts at 220 + 4 × 25 = 320.
				FontManager.drawText(gl, score, 220 + (9 - score.length()) * 25, 125, 40, 34);
				if (state) {
					imageDrawer.draw("tiaozhan_info1", 550, 250);
				}
				if (blinkTimer >= 500) {
					imageDrawer.draw("tiaozhan_kaishikaishi1", 410, 360);
				} else {
					imageDrawer.draw("tiaozhan_kaishikaishi0", 410, 360);
				}
				imageDrawer.draw("tiaozhan_ph2", -10, 360);
			} else if (currentState == lastState) {
				imageDrawer.draw("task_title_normal", 28, 131);
				imageDrawer.draw("task_bg_nor", 28, 177);
				// The three task columns sit 250 px apart (x 28, 278, 528). A claimed task shows
				// only its done text. Otherwise coins are shown, plus an item line for reward type
				// 1, 2 or 3, and the claim button appears only while taskClaimable is set.
				if (taskClaimed[0]) {
					if (normalDoneText != null) {
						for (int i = 0; i < normalDoneText.length; i++) {
							FontManager.drawText(gl, normalDoneText[i], 100, 205 + i * 20, 22, 34);
						}
					}
				} else {
					imageDrawer.draw("task_text_renwu", 54, 200);
					if (normalTaskText != null) {
						for (int i = 0; i < normalTaskText.length; i++) {
							FontManager.drawText(gl, normalTaskText[i], 120, 205 + i * 20, 22, 34);
						}
					}

					imageDrawer.draw("task_text_jindu", 54, 272);
					FontManager.drawText(gl, taskProgress[0], 114, 282, 18, 34);
					if (taskReached[0]) {
						imageDrawer.draw("task_get_over", 204, 272);
					}
					imageDrawer.draw("task_text_jiangli", 54, 310);
					imageDrawer.draw("task_coin_jiangli", 124, 310);
					FontManager.drawText(gl, "" + taskRewardCoins[0], 164, 315, 26, 37);
					switch (taskRewardTypes[0]) {
					case 1:
						imageDrawer.draw("daoju_daodan", 120, 350);
						FontManager.drawText(gl, "导弹" + taskRewardAmounts[0] + "个", 170, 355, 26, 37);
						break;
					case 2:
						imageDrawer.draw("daoju_jiasu", 120, 350);
						FontManager.drawText(gl, "加速" + taskRewardAmounts[0] + "个", 170, 355, 26, 37);
						break;
					case 3:
						imageDrawer.draw("daoju_fanghu", 120, 350);
						FontManager.drawText(gl, "防护" + taskRewardAmounts[0] + "个", 170, 355, 26, 37);
						break;
					default:
						break;
					}

					if (taskClaimable[0]) {
						if (pendingAction == ButtonId.task_get0) {
							imageDrawer.draw("task_btn_pre", 25, 390);
						} else {
							imageDrawer.draw("task_btn_nor", 25, 390);
						}
					}
				}
				imageDrawer.draw("task_title_vip", 278, 131);
				if (vipTaskNew) {
					imageDrawer.draw("task_vip_new", 278, 131);
				}

				imageDrawer.draw("task_bg_nor", 278, 177);
				if (taskClaimed[1]) {
					if (vipDoneText != null) {
						for (int i = 0; i < vipDoneText.length; i++) {
							FontManager.drawText(gl, vipDoneText[i], 350, 205 + 20 + i * 20, 22, 34);
						}
					}
				} else {
					// A locked VIP task shows the lock text instead of the task and progress, but
					// its reward still shows.
					if (taskLocked[1]) {
						imageDrawer.draw("task_bg_lock", 279, 190);
						if (vipLockedText != null) {
							for (int i = 0; i < vipLockedText.length; i++) {
								FontManager.drawText(gl, vipLockedText[i], 350, 205 + 20 + i * 20, 22, 34);
							}
						}
					} else {
						imageDrawer.draw("task_text_renwu", 304, 200);
						if (vipTaskText != null) {
							for (int i = 0; i < vipTaskText.length; i++) {
								FontManager.drawText(gl, vipTaskText[i], 370, 205 + i * 20, 22, 34);
							}
						}

						imageDrawer.draw("task_text_jindu", 304, 272);
						FontManager.drawText(gl, taskProgress[1], 364, 282, 18, 34);
						if (taskReached[1]) {
							imageDrawer.draw("task_get_over", 454, 272);
						}
					}
					imageDrawer.draw("task_text_jiangli", 304, 310);
					imageDrawer.draw("task_coin_jiangli", 374, 310);
					FontManager.drawText(gl, "" + taskRewardCoins[1], 414, 315, 26, 37);
					switch (taskRewardTypes[1]) {
					case 1:
						imageDrawer.draw("daoju_daodan", 370, 350);
						FontManager.drawText(gl, "导弹" + taskRewardAmounts[1] + "个", 420, 355, 26, 37);
						break;
					case 2:
						imageDrawer.draw("daoju_jiasu", 370, 350);
						FontManager.drawText(gl, "加速" + taskRewardAmounts[1] + "个", 420, 355, 26, 37);
						break;
					case 3:
						imageDrawer.draw("daoju_fanghu", 370, 350);
						FontManager.drawText(gl, "防护" + taskRewardAmounts[1] + "个", 420, 355, 26, 37);
						break;
					default:
						break;
					}

					if (taskClaimable[1]) {
						if (pendingAction == ButtonId.task_get1) {
							imageDrawer.draw("task_btn_pre", 275, 390);
						} else {
							imageDrawer.draw("task_btn_nor", 275, 390);
						}
					}
				}
				imageDrawer.draw("task_title_best", 528, 131);
				imageDrawer.draw("task_bg_best", 528, 177);

				if (taskClaimed[2]) {
					if (bestDoneText != null) {
						for (int i = 0; i < bestDoneText.length; i++) {
							FontManager.drawText(gl, bestDoneText[i], 600, 205 + i * 20, 22, 34);
						}
					}
				} else {
					if (taskLocked[2]) {
						imageDrawer.draw("task_bg_lock", 529, 190);
						if (bestLockedText != null) {
							for (int i = 0; i < bestLockedText.length; i++) {
								FontManager.drawText(gl, bestLockedText[i], 600, 205 + 20 + i * 20, 22, 34);
							}
						}
					} else {
						imageDrawer.draw("task_text_renwu", 554, 200);
						if (bestTaskText != null) {
							for (int i = 0; i < bestTaskText.length; i++) {
								FontManager.drawText(gl, bestTaskText[i], 620, 205 + i * 20, 22, 34);
							}
						}

						imageDrawer.draw("task_text_jindu", 554, 272);
						FontManager.drawText(gl, taskProgress[2], 614, 282, 18, 34);
						if (taskReached[2]) {
							imageDrawer.draw("task_get_over", 704, 272);
						}
					}
					imageDrawer.draw("task_text_jiangli", 554, 310);
					imageDrawer.draw("task_coin_jiangli", 624, 310);
					FontManager.drawText(gl, "" + taskRewardCoins[2], 664, 315, 26, 37);
					switch (taskRewardTypes[2]) {
					case 1:
						imageDrawer.draw("daoju_daodan", 620, 350);
						FontManager.drawText(gl, "导弹" + taskRewardAmounts[2] + "个", 670, 355, 26, 37);
						break;
					case 2:
						imageDrawer.draw("daoju_jiasu", 620, 350);
						FontManager.drawText(gl, "加速" + taskRewardAmounts[2] + "个", 670, 355, 26, 37);
						break;
					case 3:
						imageDrawer.draw("daoju_fanghu", 620, 350);
						FontManager.drawText(gl, "防护" + taskRewardAmounts[2] + "个", 670, 355, 26, 37);
						break;
					default:
						break;
					}

					if (taskClaimable[2]) {
						if (pendingAction == ButtonId.task_get2) {
							imageDrawer.draw("task_btn_pre", 525, 390);
						} else {
							imageDrawer.draw("task_btn_nor", 525, 390);
						}
					}
				}

			} else if (currentState == 17) {
				FontManager.drawText(gl, "游戏规则", 20, 122, 35, 34);
				FontManager.drawText(gl, "在游戏中在无碰撞状态下", 20, 175, 30, 34);
				FontManager.drawText(gl, "驶出最远距离", 20, 205, 30, 34);
				imageDrawer.draw("tiaozhan_kaishikaishi1", 410, 290);
				// The start image is drawn every frame and is covered by the other one while
				// blinkTimer is 500 or more.
				if (blinkTimer >= 500) {
					imageDrawer.draw("tiaozhan_kaishikaishi0", 410, 290);
				}
			} else if (currentState == 15) {
				imageDrawer.draw("paihang_s", 10, 10);
				imageDrawer.draw("paihang_info", 450, -25);

				imageDrawer.draw("paihang_heitiao", 0, 129);
				imageDrawer.draw("paihang_mingci", 100, 115);
				imageDrawer.draw("paihang_wanjia", 250, 115);
				imageDrawer.draw("paihang_jifen", 500, 115);
				//***列表区域****//
				if (carList != null) {
					// This shows visibleRows entries starting from scrollOffset, 42 px apart from
					// y 185. Odd rows get a stripe drawn 10 px higher.
					for (int i = 0; i < visibleRows; i++) {
						int currIndex = scrollOffset + i;
						if (currIndex < carList.size()) {
							if (currIndex >= carList.size() - 1) {
								currIndex = carList.size() - 1;
							}
							if (i % 2 == 1) {
								imageDrawer.draw("paihang_heitiao", 0, i * 42 + 185 - 10);
							}
							int textAt;
							// userId is boxed to Integer for equals, so a row is marked as the
							// player's own only when the stored uid is an Integer of the same
							// value.
							if (((Map) carList.get(currIndex)).get("plist_uid").equals(userId)) {
								textAt = 7;//自己
							} else {
								textAt = 34;
							}
							FontManager.drawText(gl, "第" + (currIndex + 1) + "名", 140, 185 + i * 42, 22, textAt);
							FontManager.drawText(gl, ((Map) carList.get(currIndex)).get("plist_name").toString(), 290, 185 + i * 42, 22, textAt);
							FontManager.drawText(gl, "积分：" + ((Map) carList.get(currIndex)).get("plist_jifen").toString(), 500, 185 + i * 42, 22, textAt);
						}
					}
				}

			} else if (currentState == 18) {
				// This is the car's modification level. Up to 5 stars fill, and each level adds 5%
				// to the top-speed label and 10% to the acceleration and control labels.
				int seeprate = SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0);
				for (int i = 0; i < 5; i++) {
					if (i < seeprate) {
						imageDrawer.draw("xingxing1", i * 40 + 10, 105);
					} else {
						imageDrawer.draw("xingxing0", i * 40 + 10, 105);
					}
				}
				int in;
				// Cars above index 4 read CarSpecs rows 7 further on, so car 5 uses row 12.
				if (CarResourceLoader.carIndex > 4) {
					in = CarResourceLoader.carIndex + 7;
				} else {
					in = CarResourceLoader.carIndex;
				}
				int sp = topSpeeds[CarResourceLoader.carIndex];

				//**最高时速**/
				imageDrawer.draw("maximum_speed", 480, 225);
				drawNumber(sp, 619, 225, "");
				// Each of the 10 segments stands for 50, and segments above sp / 50 are greyed. A
				// top speed of 260 lights segments 0 to 5 and greys 6 to 9.
				int sp_t = sp / 50;
				imageDrawer.draw("acceleration_1", 500, 250);
				paramGauge.draw(gl, 518, 259);
				for (int i = 0; i < 10; i++) {
					int x_cc = 535 + i * 14;
					if (i > sp_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 250);
					}
				}

				FontManager.drawText(gl, "改装提升5%", 515, 280, 29, 0);
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + seeprate * 5 + "%", 708, 232, 22, 0);
				}

				//****加速
				int acc_3 = (int) (160.0F * CarSpecs.params[in][4]) * 8;
				String acc = accelerationTexts[CarResourceLoader.carIndex];
				imageDrawer.draw("acceleration", 0, 225);
				drawDigits(acc, 168, 225, "");
				logoSpriteAlt.draw(gl, -10, -10);
				int acc_t = acc_3 / 50;
				imageDrawer.draw("acceleration_1", 0, 250);
				paramGauge.draw(gl, 18, 259);
				for (int i = 0; i < 10; i++) {
					int x_cc = 35 + i * 14;
					if (i > acc_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 250);
					}
				}

				FontManager.drawText(gl, "改装提升10%", 15, 280, 29, 0);
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + seeprate * 10 + "%", 255, 234, 22, 0);
				}

				/*****操控*******/
				int vv = (int) (100.0F * CarSpecs.params[in][1]);
				imageDrawer.draw("control", 270, 125);
				drawNumber(vv, 390, 125, "");
				FontManager.drawText(gl, "改装提升10%", 285, 180, 29, 0);
				logoSpriteAlt.draw(gl, -10, -10);
				int assist_t = vv / 3;
				imageDrawer.draw("acceleration_1", 270, 150);
				paramGauge.draw(gl, 288, 159);
				for (int i = 0; i < 10; i++) {
					int x_cc = 305 + i * 14;
					if (i > assist_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 150);
					}
				}
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + (seeprate * 10) + "%", 440, 134, 22, 0);
				}

				// On this screen the upgrade button shows only up to level 4.
				if (seeprate <= 4) {
					if (pendingAction == ButtonId.gaizhuang_down) {
						imageDrawer.draw("gz_bt1", 590, 370);
					} else {
						imageDrawer.draw("gz_bt", 590, 370);
					}
				}

				updateLighting();
				drawCarModel(gl);
				//***改装特效**/
				if (seeprate > 0) {
					// The overlay cycles through three frames every 166 ms.
					imageDrawer.draw("gzbg_" + blinkTimer / 166L % 3L, 0, 0);
				}
				// Depth testing is left off for everything drawn after this point.
				gl.glDisable(GL10.GL_DEPTH_TEST);
			} else if (currentState == garageMenuState) {
				if (CarData.gameMode == 0) {
					modeName = "标准模式";
				}
				if (CarData.gameMode == 1) {
					modeName = "追赶模式";
				}
				if (CarData.gameMode == 2) {
					modeName = "生存模式";
				}

				int i = CarResourceLoader.carIndex;
				int in;
				if (i > 4) {
					in = i + 7;
				} else {
					in = i;
				}

				int selected = SaveData.getInt("car" + i, -1);//车辆解锁状态
				boolean isUnlock = SaveData.getBoolean("buyCar", false);
				drawCarModel(gl);

				//**********car list***********/
				String starKeyGarage = "car0" + i;
				// The offset is capped at 7 so the four slots end at car 10, the highest carIndex
				// the right arrow reaches.
				if (sdPageOffset > 7) {
					sdPageOffset = 7;//防止溢出
				}
				int offectX = 0;
				for (int k = 0; k < 4; k++) {
					String resString = "car_b_" + (sdPageOffset + k);
					if (pendingAction == carButtons[k]) {
						resString = "car_a_" + (sdPageOffset + k);
					}
					// The selected car's slot is always highlighted, whatever is pressed.
					if (sdPageOffset + k == i) {
						resString = "car_a_" + i;
					}
					imageDrawer.draw(resString, 45 + 155 * offectX, 70);
					SaveData.getInt("car" + (sdPageOffset + k), -1);
					offectX++;
				}

				//***左右按钮****//
				if (CarResourceLoader.carIndex > 0) {
					imageDrawer.draw("left1", 0, 80);
				}
				// The right arrow stops at car 10. It is steady while buyCar is unset and blinks
				// once buyCar is set.
				if (CarResourceLoader.carIndex < 10 && (!isUnlock || blinkTimer > 500)) {
					imageDrawer.draw("right1", 710, 80);
				}

				//参数条展开动画
				if (scrollResetFlag >= 265) {
					scrollResetFlag = 265;
				} else {
					scrollResetFlag += 15;
				}
				if (scrollResetFlag < 265) {
					paramGauge.setSize(scrollResetFlag, 14);
					paramGaugeYellow.setSize(scrollResetFlag, 14);
					paramGaugeRed.setSize(scrollResetFlag, 14);
				}

				int seeprate = SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0);

				//**最高时速**/
				int sp = topSpeeds[CarResourceLoader.carIndex];
				imageDrawer.draw("maximum_speed", 625, 225);
				drawNumber(sp, 685, 225, "");
				int sp_t = sp / 50;
				imageDrawer.draw("acceleration_1", 610, 250);
				paramGauge.draw(gl, 628, 259);
				for (int k = 0; k < 10; k++) {
					int x_cc = 645 + k * 14;
					if (k > sp_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 250);
					}
				}
				//**车辆磨损度**/
				int addTime = SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0);
				imageDrawer.draw("mosundu", 13, 295);
				drawNumber(addTime, 108, 295, "");
				int wear_t = addTime / 50;
				imageDrawer.draw("acceleration_1", 0, 320);
				if (addTime <= 100) {
					paramGauge.draw(gl, 18, 329);
				} else if (addTime <= 200) {
					paramGaugeYellow.draw(gl, 18, 329);
				} else if (addTime <= 500) {
					paramGaugeRed.draw(gl, 18, 329);
				}
				for (int k = 0; k < 14; k++) {
					int x_cc = 37 + k * 9;
					if (k > wear_t) {
						imageDrawer.draw("acceleration_2", x_cc, 320);
					}
				}
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + seeprate * 5 + "%", 685, 198, 22, 0);
				}

				//****加速
				String[] accTexts = {"7.5", "7.0", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3.0", "3.0", "2.5"};
				int acc_3 = (int) (160.0F * CarSpecs.params[in][4]) * 8;
				String acc = accTexts[CarResourceLoader.carIndex];
				imageDrawer.draw("acceleration", 10, 225);
				drawDigits(acc, 88, 225, "");
				logoSpriteAlt.draw(gl, -10, -10);
				int acc_t = acc_3 / 50;
				imageDrawer.draw("acceleration_1", 0, 250);
				paramGauge.draw(gl, 18, 259);
				for (int k = 0; k < 10; k++) {
					int x_cc = 35 + k * 14;
					if (k > acc_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 250);
					}
				}
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + seeprate * 10 + "%", 185, 232, 22, 0);
				}

				/*****操控*******/
				int vv = (int) (100.0F * CarSpecs.params[in][1]);
				imageDrawer.draw("control", 625, 295);
				drawNumber(vv, 690, 295, "");
				logoSpriteAlt.draw(gl, -10, -10);
				int assist_t = vv / 3;
				imageDrawer.draw("acceleration_1", 610, 320);
				paramGauge.draw(gl, 628, 329);
				for (int k = 0; k < 10; k++) {
					int x_cc = 645 + k * 14;
					if (k > assist_t) {
						imageDrawer.draw("acceleration_2", x_cc - 9, 320);
					}
				}
				if (seeprate > 0) {
					FontManager.drawText(gl, "+" + seeprate * 10 + "%", 730, 302, 22, 0);
				}

				//价格以万金币计
				repairCost = carPrices[CarResourceLoader.carIndex] / 10000;
				String value = repairCost != 0 ? repairCost + "万金币" : "免费";
				FontManager.drawText(gl, carNames[CarResourceLoader.carIndex], 20, 375, 25, 35);
				FontManager.drawText(gl, value, 20, 403, 25, 35);
				// A negative balance is shown as 0.
				FontManager.drawText(gl, "当前金币:" + (SaveData.getCoins() > 0 ? SaveData.getCoins() : 0), 300, 450, 25, 35);
				if (isUnlock || blinkTimer > 500) {
					drawCarLockInfo(selected);
				}
				//****修复按钮
				if (SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) > 0) {
					if (selected > 0) {
						if (pendingAction != ButtonId.select_car_xiufu && blinkTimer <= 500) {
							imageDrawer.draw("sel_xf1", 245, 175);
						} else {
							imageDrawer.draw("sel_xf0", 245, 175);
						}
					}
				} else if (selected > 0) {
					imageDrawer.draw("sel_xf2", 245, 175);
				}
				if (selected > 0) {
					imageDrawer.draw("banshou_sel", 345, 175);
				}

				//****改装按钮
				if (SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) <= 5) {
					if (selected > 0) {
						if (pendingAction != ButtonId.select_car_gaizhuang && blinkTimer <= 500) {
							imageDrawer.draw("gz_bs1", 375, 175);
						} else {
							imageDrawer.draw("gz_bs", 375, 175);
						}
					}
				} else {
					imageDrawer.draw("yigaizhuang", 375, 175);
				}
				updateLighting();
				drawCarModel(gl);

				// A locked car (selected < 0) gets a blinking lock.
				if (selected < 0 && blinkTimer > 500) {
					imageDrawer.draw("lock_small", 350, 250);
				}
			}
		}
	}
}
