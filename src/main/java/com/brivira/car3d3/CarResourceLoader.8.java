package com.brivira.car3d3;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brivira.car3d3.app.Settings;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.media.ResultCallback;
import com.brivira.car3d3.engine.ui.FontManager;
import com.brivira.car3d3.game.Car;
import com.brivira.car3d3.game.Effects;
import com.brivira.car3d3.game.SceneManager;
import com.brivira.car3d3.game.TrackPoint;
import com.brivira.car3d3view.CharacterInfo;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.AdPlayer;

import javax.microedition.khronos.opengles.GL10;

public final class CarResourceLoader extends GameScreen {
	public static Car[] cars;
	public static ResultCallback bonusScene;
	static AdPlayer adPlayer;
	static long chestOpenTime;
	public static long elapsedTime;
	private static BackgroundLayer boostIcon;
	private static BackgroundLayer[] numberIcons;
	static Context context;
	private static BackgroundLayer doubleMissileIcon;
	private static BackgroundLayer fireballIcon;
	private static BackgroundLayer fourBallIcon;
	private static BackgroundLayer duoSprite;
	private static BackgroundLayer fuelEmptyIcon;
	public static int ghostIndex = -1;
	public static Handler uiHandler = new GameMessageHandler();
	static View.OnClickListener dialogClickListener = new DialogClickListener();
	static View.OnClickListener shopClickListener = new ShopClickListener();
	static View.OnClickListener rewardClickListener = new RewardClickListener();
	public static int coinCount2 = 0;
	public static int bonusCount = 0;
	public static int gainValue = 1;
	public static boolean coinSpawnRequested = false;
	static boolean[] flagStates = {false, false};
	public static boolean isLoaded;
	public static float cameraOffset;
	public static boolean isLandscape;
	public static int tutorialMode;
	private static float offsetP;
	private static float offsetR;
	static int fontColorA;
	static int fontColorB;
	public static float cameraLift;  //相机垂直抬升
	public static boolean finished;
	public static boolean crashed;
	public static boolean hasItem;
	public static float cameraZ2;
	private static boolean isLocked;
	static int bestSeconds;
	private static int gearIndex;
	private static int brakeForce;
	private static long raceStartTime;
	public static int carLevel;
	private static int armorLevel;
	private static int bestSecondsPart;
	private static int bestMinutes;
	public static float cameraTarget;
	public static float cameraTargetPending;
	static boolean introDone;
	public static int gameMode;
	static int totalLaps;
	public static Car baseModel;
	public static int rank;
	public static int baseScore;
	public static int aiState;
	public static boolean gameOver;
	public static int carIndex;
	public static int hudState;
	public static int tutorialFlag;
	public static int boostTick;
	public static int boostFrame;
	public static boolean timeFrozen;
	public static int ghostFrame;
	public static float frameTime;
	public static boolean isBusy;
	static int playerDistance;
	static int distanceSum;
	static Boolean firstFrameFlag;
	static boolean isWaiting;
	static boolean bonusActive;
	public static boolean isNight;
	public static boolean isRaining;
	public static boolean delayedStartPosted;
	public static boolean isConnected;
	public static boolean endingSignal;
	public static boolean hudVisible;
	public static boolean isShown;
	static boolean chestFound;
	static int chestTimer;
	public static int coinBonus;
	public static int modeEasy;
	public static int modeNormal;
	public static int modeHard;
	public static int modeExpert;
	public static int expectedState;
	static int defaultLevel;
	static int screenWidth;  //可视角数据,决定景物绘制多远
	public static boolean bestDefenseShown;
	public static boolean bestHitShown;
	public static boolean bestFloatShown;
	static boolean bestTimeReached;
	static int elapsedSeconds;
	static int bestSecondsRecord;
	public static int alertState;
	public static boolean collided;
	public static int bestTimeStart;
	public static int lastLapTime;
	public static int bestLapTime;
	public static int firstRecordTime;
	public static float fadeLevel;
	public static int baseTime;

	public int[][] segmentLanes;
	int tickCount;
	long tickStart;
	int speedUpgrades;
	public boolean chestTaken;
	Runnable delayedHideTask = new DelayedHideTask(this);
	Runnable delayedShowTask = new DelayedShowTask(this);
	boolean isDialogOpen = false;
	float keyLeft = 0;
	float keyMid = 0;
	float keyRight = 0;
	int finishStage = 0;
	boolean finishFlag = true;
	int itemPrice = 0;
	int loadTotal = 0;
	int buyCount = 10;
	int loadIndex = -1;
	String loadMessage = "";
	int[] ballColors = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	int[] ballX = new int[ballColors.length];
	int[] ballY = new int[ballColors.length];
	int[] ballSpeed = new int[ballColors.length];
	int[] scoreSlots = {-1, -1, -1, -1, -1, -1};
	int[] scoreSlotX = new int[scoreSlots.length];
	int[] scoreSlotY = new int[scoreSlots.length];
	int[] scoreSlotValue = new int[scoreSlots.length];
	long lastZoomTime = 0;
	boolean isZooming = false;
	long lastSpawnTime = 0;
	long eventStartTime = 0;
	boolean isEventActive = false;
	long lastEventTime = 0;
	int eventCount = 0, eventIndex = 0;
	int stageCounter = SaveData.getInt("tech_game", 0);
	int hjStage = SaveData.getInt("tech_gameHJ", 0);
	Handler delayHandler = new Handler();
	int targetIndex = -1;
	int frameCount = 0, lastFrameCount = 0;
	public String rewardMessage = "获得神秘道具！";
	public int rewardCount = 0;
	public int defenseOffset = 0, hitOffset = 0, floatOffset = 0;
	public boolean isLevelOpen = false;//解密关卡是否打开
	long lastLevelTime = -1;
	long lastStageTime = -1;
	String stageMessage = "";
	int stageLimit = 8;
	int dataStepThree = 0, dataStepFour = 0, dataStepFive = 0;

	/**运行游戏**/
	@Override
	public final void draw(GL10 gl) {
		playerDistance = distanceSum + baseModel.segment;
		if (GameState.account != null && startStep < -5
				&& GameState.account.getName().startsWith(GameState.accountPrefix)) {
			startStep = -4;
		}
		if (isNight)
			Effects.updateNight();

		if (boostTick >= 0) {
			if (boostTick >= 0 && boostTick <= 2)
				bonusScene.update(0.5f);
			Effects.updateBoost();
			Effects.drawBoost();
		}
		if (!gameOver) {
			if (tutorialMode > 0)
				cameraTarget = cameraTargetPending;

			gl.glDisable(GL10.GL_LIGHTING);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// The first frame here only draws the interface and returns. The next frame calls
			// restart once, and introDone then skips this branch.
			if (introDone || aiState == modeExpert) {
				this.drawFrame(gl);
				gl.glTranslatef(-160.0F, -240.0F, 0.0F);
				gl.glTranslatef(96.0F, 176.0F, 0.0F);
				uiHandler.sendEmptyMessage(12);
				//第一次只绘制界面，下一帧才重新开始
				if (!hasItem) {
					hasItem = true;
					return;
				}
				if (!introDone) {
					introDone = true;
					this.restart(gameMode);
				}
				return;
			}
		}
		if (!introDone && adPlayer != null)
			uiHandler.sendEmptyMessage(15);

		SceneManager.update();
		if (aiState == modeEasy || aiState == modeHard || gameMode == CarData.modeMileage) {
			this.updateOverlay();
		}
		if (aiState == modeEasy || aiState == modeHard || aiState == expectedState) {
			this.updateFrame(0f, cameraTarget);
		}

		float targetPos = baseModel.track.heightAt(baseModel.segmentOffset);

		float error = -(cameraOffset - targetPos);
		float prevOffset = cameraOffset;
		float offsetBase = cameraOffset;

		//相机高度平滑跟随赛道
		cameraOffset = Math.min(0.2F * (frameScale * error), error) + offsetBase;
		float cameraAdjustAngle = cameraZ2;
		// cameraZ2 decays by half per unit of frameScale. A value of 4 becomes 2 at frameScale 1.
		cameraZ2 = (float) (cameraAdjustAngle - 0.5D * cameraZ2 * frameScale);
		// Halves offsetP per unit of frameScale, but moves it at most 0.5 per frame. A value of 3
		// becomes 2.5.
		offsetP = (float) (offsetP - Math.max(Math.min(0.5D * offsetP * frameScale, 0.5D), -0.5D));
		offsetR = (float) (offsetR - Math.max(Math.min(0.5D * offsetR * frameScale, 0.5D), -0.5D));
		setupCamera(gl);

		if (SceneManager.skyEnabled) {
			if (finished) {
				// After the finish, the sky is anchored 24 segments before the end, and the goal
				// is drawn 10 before it.
				TrackPoint focusPoint = SceneManager.segmentAt(SceneManager.segmentCount - 24);
				float bgX = focusPoint.xAt(0);
				float bgY = focusPoint.yAt(0);
				drawSkyDome(gl, bgX, bgY, 0);
			} else {
				drawSkyDome(gl, -baseModel.lanePosition - baseModel.track.offsetAt(baseModel.segmentOffset) + cameraZ2, cameraOffset, -baseModel.steerAngle / 12f);
			}
		}
		baseModel.groundZ = -cameraOffset - 2f;

		// Lower bound -15. A positive result snaps to -2, while values between -2 and 0 pass
		// unchanged.
		if (baseModel.groundZ < -15f) {
			baseModel.groundZ = -15f;
		} else if (baseModel.groundZ > 0) {
			baseModel.groundZ = -2f;
		}
		gl.glEnable(GL10.GL_DEPTH_TEST);

		// Pulls sway toward zero by 12% per frame, with the step clamped to ±0.5. A sway of 10
		// becomes 9.5.
		baseModel.sway = baseModel.sway + Math.min(Math.max(0.88f * baseModel.sway - baseModel.sway, -0.5f), 0.5f);
		float steerValue = baseModel.sway;

		if (finished) {
			SceneManager.segmentAt(SceneManager.segmentCount - 10).drawGoal(gl);
		} else {
			baseModel.track.draw(gl, baseModel.segmentOffset, steerValue, baseModel.lanePosition - cameraZ2, -baseModel.steerAngle / 3f, -baseModel.pitch, cameraOffset);
		}

		baseModel.trackHeight = cameraOffset;

		int segIndex = baseModel.segment;
		if (finished)
			segIndex = SceneManager.segmentCount - 24;
		//由远及近绘制赛道分段
		for (int seg = 2; seg < screenWidth; seg++) {
			if (!fogOff && seg < screenWidth - 4)
				gl.glEnable(GL10.GL_FOG);
			SceneManager.segmentAt(segIndex - 9 + screenWidth - seg).draw(gl);
			if (!fogOff && seg < screenWidth - 4)
				gl.glDisable(GL10.GL_FOG);
			SceneManager.segmentAt(segIndex - 2 - seg + 1 + screenWidth).drawLayer(gl, true);
			SceneManager.segmentAt(segIndex - 2 - seg + 1 + screenWidth).drawLayer(gl, false);
		}
		// Only this nearest layer draw checks for a negative segment index.
		if (segIndex - 2 + 1 >= 0) {
			SceneManager.segmentAt(segIndex - 2 + 1).drawLayer(gl, true);
			SceneManager.segmentAt(segIndex - 2 + 1).drawLayer(gl, false);
		}

		if (tickMillis < 500 && crashed)
			baseModel.emitter.emit(Effects.crashEffect);

		gl.glDisable(GL10.GL_DEPTH_TEST);

		if (!isLocked) {
			this.drawFrame(gl);
			frameCount++;
			//统计帧数，帧数过低时计数
			if (tickMillis == 0) {
				lastFrameCount = frameCount;
				frameCount = 0;
				if (lastFrameCount < 12)
					coinBonus++;
			}

			if (!finished && !crashed) {
				if (boostTick >= 0) {
					images.draw("sudu_bg", 169, -234);
				}
				// Seven gauge bars split maxPower evenly. With stats[3] = 1, the step is about
				// 25.7, so speed 0.5 (power 110) lights bars 1 to 4. Bar 0 is always lit.
				float maxPower = baseModel.stats[3] * 180f;
				float powerLevel = baseModel.speed * 220f;
				float step = maxPower / 7f;

				images.draw("sudu_0b", 195, -202);
				images.draw("sudu_1b", 217, -202);
				images.draw("sudu_2b", 241, -202);
				images.draw("sudu_3b", 267, -202);
				images.draw("sudu_4b", 296, -202);
				images.draw("sudu_5b", 327, -202);
				images.draw("sudu_6b", 361, -202);

				images.draw("sudu_0", 195, -202);
				if (powerLevel >= step)
					images.draw("sudu_1", 217, -202);
				if (powerLevel >= 2 * step)
					images.draw("sudu_2", 241, -202);
				if (powerLevel >= 3 * step)
					images.draw("sudu_3", 267, -202);
				if (powerLevel >= 4 * step)
					images.draw("sudu_4", 296, -202);
				if (powerLevel >= 5 * step)
					images.draw("sudu_5", 327, -202);
				if (powerLevel >= 6 * step)
					images.draw("sudu_6", 361, -202);

				int speed = (int) (220f * baseModel.speed);
				int maxSpeed = CarMenuScreen.maxSpeeds[carIndex];

				// maxSpeed is an int, so each compound multiply truncates. Two upgrades on 200
				// give 210, then 220 (not 220.5).
				if (speedUpgrades > 0) {
					for (int count = 0; count < speedUpgrades; count++) {
						maxSpeed *= 1.05;
					}
				}
				if (Characters.selectedIndex != -1
						&& ((CharacterInfo) GameState.characters.get(Characters.selectedIndex)).getId() == Characters.boostedId) {
					maxSpeed *= 1.1f;
				}
				// Speed is capped to the maximum only without boost.
				if (boostTick < 0 && speed > maxSpeed) {
					speed = maxSpeed;
				}
				if (gameMode == CarData.modeRace) {
					int seconds = (int) ((System.currentTimeMillis() - raceStartTime) / 1000L);
					// lastLapTime is the current streak of seconds at capped speed, and
					// bestLapTime keeps the longest streak.
					if (speed >= maxSpeed) {
						lastLapTime = seconds - bestTimeStart;
						if (bestLapTime < lastLapTime)
							bestLapTime = lastLapTime;
					} else {
						bestTimeStart = seconds;
					}
					// The -1 sentinel makes the first-place time and sound happen once.
					if (rank == 1 && firstRecordTime == -1) {
						firstRecordTime = seconds;
						EffectPlayer.play(EffectPlayer.firstPlaceSound);
					}
				}

				// isWaiting is set further down from lanePosition, so this reacts to the previous
				// frame. Speed halves and wear drops by 11 on every frame above 50, but
				// flagStates[1] lets the alert and its side effects fire only once.
				if (isWaiting && speed > 50) {
					baseModel.speed /= 2f;
					baseModel.wear -= 11;
					if (!flagStates[1]) {
						flagStates[1] = true;
						triggerAlert(1);
						if (isNight)
							isNight = false;
						else {
							collided = true;
							EffectPlayer.play(EffectPlayer.hitSound);
							setCoinTier(1);
						}
					}
				}
				images.draw("sudu_num_bg", 170, -252);
				drawNumber(speed, 3, 295, -231, 28, fontColorA, 2);
				images.draw("sudu_km", 295, -234);
			}
			if (CarData.currentTrack != 1 && CarData.selectedMode != CarData.modeGold
					&& Settings.mapMode == 2) {
				if (!isLoaded)
					segmentLanes = buildLaneTable(CarData.trackMaps[CarData.currentTrack] - 1);
				images.draw("sd" + CarData.trackMaps[CarData.currentTrack], -380, -220);
				for (int i = 0; i < defaultLevel; i++) {
					// Distance counted in segments across all laps. The 3000000 sentinel marks a
					// car without a finish time, so each car's time is written once, within 16
					// segments of the end of the last lap.
					int playerPercentage = cars[i].segment + carLevel * SceneManager.segmentCount;
					if (GameState.finishTimes[i] == 3000000L && playerPercentage >= totalLaps * SceneManager.segmentCount - 16) {
						GameState.finishTimes[i] = System.currentTimeMillis() - GameState.raceStartMillis;
					}
					int nextSegment = findSegment(playerPercentage);
					if (gameMode != 2 && gameMode != CarData.modeTrial && gameMode != CarData.modeGold)
						images.draw("yellow", segmentLanes[nextSegment][0] - 385, segmentLanes[nextSegment][1] - 228);
				}
				//判断玩家位置
				int currentLane = findSegment(playerDistance);
				images.draw("red", segmentLanes[currentLane][0] - 385, segmentLanes[currentLane][1] - 228);
			}
			if (!finished) {
				if (gameMode != CarData.modeGold) {
					// In this case the alternate time blinks, drawn only in the second half of
					// each 500 ms of tickMillis.
					if (gearIndex * 60 + brakeForce <= 3 && carLevel != 0 && gameMode == CarData.modeRace
							&& gameMode != CarData.modeCircuit) {
						if (tickMillis % 500 > 250)
							drawTime(bestSecondsPart, bestMinutes, armorLevel, fontColorA);
					} else {
						drawTime(gearIndex, brakeForce, bestSeconds, fontColorA);
					}
				} else {
					images.draw("gold_daojishi", -400, -240);
					images.draw("goldjinbi_back", -280, -220);
					stageMessage = "" + coinCount2;
					//金币数补零到固定位数
					if (stageLimit > stageMessage.length())
						for (int l = 0; l < stageLimit; l++) {
							if (stageLimit - stageMessage.length() > 0)
								stageMessage = "0" + stageMessage;
						}
					drawText(stageMessage, -100, -220, "ch_");
					FontManager.drawString(gl, GameState.formatTime(Long.valueOf((GameState.goldTimeLimit - elapsedSeconds) * 1000L)), -320, -220, 25, fontColorA);
				}
			}
			boolean finishedCopy = finished;

			if (!finished) {
				if (gameMode != CarData.modeGold)
					FontManager.drawString(gl, (1 + carLevel) + "/" + totalLaps + "圈", -190, -220, 40, fontColorA);
				if (gameMode != CarData.modeTrial && gameMode != CarData.modeGold)
					FontManager.drawString(gl, rank + "/" + (defaultLevel + 1) + "位", 10, -220, 40, fontColorA);
				drawStatusBar(gl);
			}

			if (gameMode != CarData.modeRace && gameMode != CarData.modeTrial) {
				stageCounter = 5;
			} else {
				// stageCounter is loaded from "tech_game", but other modes overwrite it with 5
				// every frame. delayedStartPosted keeps the hide task to a single post.
				if (stageCounter <= 2 && !delayedStartPosted && startStep > 0) {
					int stage = stageCounter;
					delayHandler.postDelayed(delayedHideTask, 10000);
					aiState = modeNormal;
					hudVisible = true;
					isRaining = false;
					delayedStartPosted = true;
				} else if (stageCounter > 0) {
					endingSignal = true;
				}
			}
			//教学按键提示
			if (isRaining && System.currentTimeMillis() - lastZoomTime > 1000 && (gameMode == CarData.modeRace || gameMode == CarData.modeTrial)) {
				isZooming = true;
				isConnected = true;
				hudVisible = true;
				if (System.currentTimeMillis() - lastSpawnTime <= 10000) {
					if (tutorialMode == 0) {
						if (SaveData.getInt("teach_tishi0", 0) != 98081) {
							aiState = modeNormal;
							hudState = 0;
							isEventActive = true;
							images.draw("caozuotishi_" + eventCount, -252, -100);
							if (System.currentTimeMillis() - lastEventTime >= 500) {
								lastEventTime = System.currentTimeMillis();
								images.draw("caozuotishi_" + eventCount, -252, -100);
								eventCount++;
								if (eventCount > 1)
									eventCount = 0;
							}
						} else {
							isRaining = false;
							hudVisible = false;
							delayHandler.postDelayed(delayedShowTask, 5000);
						}
					} else if (tutorialMode == 1) {
						if (SaveData.getInt("teach_tishi1", 0) != 98081) {
							aiState = 5;
							hudState = 0;
							isEventActive = true;
							images.draw("chuping_" + eventIndex, -252, -100);
							if (System.currentTimeMillis() - lastEventTime >= 300) {
								lastEventTime = System.currentTimeMillis();
								images.draw("chuping_" + eventIndex, -252, -100);
								eventIndex++;
								if (eventIndex > 5)
									eventIndex = 0;
							}
						} else {
							isRaining = false;
							hudVisible = false;
							delayHandler.postDelayed(delayedShowTask, 5000);
						}
					}
				} else {
					//教学关结束
					isRaining = false;
					hudVisible = false;
					delayHandler.postDelayed(delayedShowTask, 5000);
					aiState = 1;
					tutorialFlag = 1;
					hudState = 1;
					// The prompt is marked as seen only if it was actually displayed.
					if (isEventActive) {
						if (tutorialMode == 0) {
							SaveData.putInt("teach_tishi0", 98081);
						} else {
							SaveData.putInt("teach_tishi1", 98081);
						}
						isEventActive = false;
						isZooming = false;
					}
					SaveData.putInt("level_0", 1000121);
				}
			} else if (isRaining && System.currentTimeMillis() - lastZoomTime > 1000 && gameMode == CarData.modeGold
					&& System.currentTimeMillis() - eventStartTime <= 10000 && hjStage <= 0) {
				isShown = true;
				aiState = modeNormal;
				hudState = 0;
				isRaining = false;
			}

			// boostFrame advances once every five ticks. While fadeLevel is set and baseTime is
			// below it, frames loop 0 to 4. When baseTime reaches fadeLevel, the effect ends. With
			// fadeLevel negative, it plays 0 to 4 once and stops at 5.
			if (boostTick >= 0) {
				int frameSlot = boostTick % 5;
				boostTick++;
				if (frameSlot == 0)
					boostFrame++;

				if (fadeLevel >= 0) {
					if (baseTime < fadeLevel) {
						if (boostFrame >= 5) {
							boostFrame = 0;
						}
					} else {
						boostFrame = 6;
						boostTick = -1;
						fadeLevel = -1f;
					}
				}
				if (boostFrame < 5)
					images.draw("sdm_light_0" + boostFrame, -400, -280);
				else {
					boostTick = -1;
				}
			}
			//绘制最佳攻防击中飘移
			if (bestDefenseShown) {
				defenseOffset += 8;
				if (defenseOffset <= 300) {
					images.draw("show_best_fanghu", 240 - defenseOffset, -200);
				} else if (defenseOffset > 300 && defenseOffset < 600) {
					images.draw("show_best_fanghu", -60, -200);
				} else {
					images.draw("show_best_fanghu", 240 - defenseOffset + 300, -200);
				}
				if (defenseOffset > 1100) {
					defenseOffset = 0;
					bestDefenseShown = false;
				}
			}

			if (bestHitShown) {
				hitOffset += 8;
				if (hitOffset <= 300) {
					images.draw("show_best_jizhong", 240 - hitOffset, -200);
				} else if (hitOffset > 300 && hitOffset < 600) {
					images.draw("show_best_jizhong", -60, -200);
				} else {
					images.draw("show_best_jizhong", 240 - hitOffset + 300, -200);
				}
				if (hitOffset > 1100) {
					hitOffset = 0;
					bestHitShown = false;
				}
			}

			if (bestFloatShown) {
				floatOffset += 8;
				if (floatOffset <= 300) {
					images.draw("show_best_piaoyi", 240 - floatOffset, -200);
				} else if (floatOffset > 300 && floatOffset < 600) {
					images.draw("show_best_piaoyi", -60, -200);
				} else {
					images.draw("show_best_piaoyi", 240 - floatOffset + 300, -200);
				}
				if (floatOffset > 1100) {
					floatOffset = 0;
					bestFloatShown = false;
				}
			}

			if (chestFound) {
				chestTimer++;
				// The frame index runs 0, 1, 2 and then stays at 0. The chest closes once
				// chestTimer reaches 16 and the second counter has passed chestOpenTime.
				targetIndex = (chestTimer / 3) % 6;     //播放箱子开启动画
				if (chestTimer / 3 >= 3) {
					targetIndex = 0;
				}

				CarMenuScreen.chestFrames[targetIndex].draw(gl, -250, -299);
				FontManager.drawString(gl, "恭喜获得宝箱", -120, 100, 40, 7);
				if ((chestTimer / 2) >= 8 && (System.currentTimeMillis() / 1000 - chestOpenTime) > 0) {
					chestFound = false;
					EffectPlayer.play(EffectPlayer.chestSound); //打开宝箱
				}
			}
			if (chestTaken) {
				rewardCount++;
				FontManager.drawString(gl, rewardMessage, -120, 100 - rewardCount * 2, 30, 37);
				if (rewardCount >= 100) {
					chestTaken = false;
					rewardCount = 0;
				}
			}

			//开局倒计时
			if (startStep >= -3) {
				if (startStep == 0 && startSubStep == 0) {
					numberIcons[0].draw(gl, -128, -100);
					lastSpawnTime = System.currentTimeMillis();
					eventStartTime = System.currentTimeMillis();
					lastZoomTime = System.currentTimeMillis();
					isRaining = true;
					int carCode = SaveData.getInt("aodicar_shiyong", 0);
					// Only for these car codes, each of which maps to one car: 2→2, 5→3, 8→4,
					// 11→5, 14→6. isLevelOpen keeps message 11 to one send per race.
					if (gameMode == CarData.modeRace && (carCode == 2
							|| carCode == 5
							|| carCode == 8
							|| carCode == 11
							|| carCode == 14) && !isLevelOpen) {
						if (carIndex == 1 + (carCode + 1) / 3) {
							uiHandler.sendEmptyMessage(11);
							isLevelOpen = true;
						}
					}
				}
				if (startStep == -3 && startSubStep == 0) {
					numberIcons[3].draw(gl, -64, -100);
				}
				if (startStep == -2 && startSubStep == 0) {
					numberIcons[2].draw(gl, -64, -100);
				}
				if (startStep == -1 && startSubStep == 0) {
					numberIcons[1].draw(gl, -64, -100);
				}
				if (gameMode == CarData.modeRace && gearIndex <= 0 && startStep <= 0) {
					images.draw("juese_" + (Characters.selectedIndex + 1), -299, -200);
				}
			}
			if (startStep == 1) {
				keyLeft = frameTime;
			}
			if (startStep == 2) {
				keyMid = frameTime;
			}
			if (startStep == 3) {
				keyRight = frameTime;
			}
			// keyLeft, keyMid and keyRight capture frameTime on start steps 1 to 3. If all are
			// still zero at step 4, control switches to touch mode and the notice shows until step
			// 6.
			if (SaveData.getBoolean("zhongli", false)) {
				if (frameTime != 0) {
					SaveData.putBoolean("zhongli", true);
				}
				if (startStep == 4 && keyLeft == 0 && keyMid == 0 && keyRight == 0 && tutorialMode == 0) {
					SaveData.putInt("controlMode", 1);  //设置成触屏模式
					tutorialMode = 1;
					isDialogOpen = true;
				}
				if (startStep < 6 && isDialogOpen && tickMillis > 500) {
					FontManager.drawStringAligned(gl, "重力感应无效", -120, -29, 50, fontColorA, 0);
					FontManager.drawStringAligned(gl, "切换为触屏模式.", -150, 29, 50, fontColorA, 0);
				}
			}
			tickStart = System.currentTimeMillis() - raceStartTime + tickCount;
			if (tickMillis <= 500)
				firstFrameFlag = false;
			if (startStep >= 7)
				isDialogOpen = false;
			if (baseModel.item == Car.itemFireball && aiState == modeEasy) {
				fireballIcon.draw(gl, -380, -50);
			} else if (baseModel.item == Car.itemFourBall && aiState == modeEasy) {
				fourBallIcon.draw(gl, -380, -50);
			} else if (baseModel.item == Car.itemDoubleMissile && aiState == modeEasy) {
				doubleMissileIcon.draw(gl, -380, -50);
			} else if (baseModel.item == Car.itemBoost && aiState == modeEasy) {
				boostIcon.draw(gl, -380, -50);
			} else {
				images.draw("item_n", -380, -50);
			}
			//里程
			if (gameMode == CarData.modeMileage) {
				FontManager.drawStringAligned(gl, "里程", -216, -224, 29, fontColorB, 0);
				drawNumber(baseScore, 6, -150, -224, 31, fontColorA, 0);
				for (int bar = 0; bar < 10; bar++) {
					// Wear 3 shows 7 full bars and 3 empty ones.
					if (bar < 10 - baseModel.wear) {
						duoSprite.draw(gl, 150, bar * 6 - 235);
					} else {
						fuelEmptyIcon.draw(gl, 150, bar * 6 - 235);
					}
				}
				if (!finished) {
					drawStatusBar(gl);
				}
			}
			if (gameMode == CarData.modeChase) {
				// Distance is scaled by 10. The player being behind or level draws it in colour 5.
				if ((baseModel.segmentOffset + baseModel.segment) > (cars[0].segment + cars[0].segmentOffset)) {
					FontManager.drawStringAligned(gl, "距离", -176, -224, 29, fontColorA, 0);
					drawNumber((int) (10.0 * Math.abs((baseModel.segmentOffset + baseModel.segment) - (cars[0].segment + cars[0].segmentOffset))), 3, -116, -224, 31, fontColorA, 0);
					if (!finished) {
						drawStatusBar(gl);
					}
				} else {
					FontManager.drawStringAligned(gl, "距离", -176, -224, 29, fontColorA, 0);
					drawNumber((int) (10.0 * Math.abs((baseModel.segmentOffset + baseModel.segment) - (cars[0].segment + cars[0].segmentOffset))), 3, -116, -224, 31, 5, 0);
					if (!finished) {
						drawStatusBar(gl);
					}
				}
			}

			if (crashed) {
				if (aiState == expectedState && baseModel.speed == 0 && gameMode == CarData.modeMileage) {
					this.showResult();
				} else {
					baseModel.speed = 0;
					this.showResult();
				}
			}
			if ((gameMode == CarData.modeRace || gameMode == CarData.modeTrial || gameMode == CarData.modeCircuit) && carLevel > 0) {
				if (tickMillis <= 500)
					finishFlag = true;
				// finishFlag re-arms whenever tickMillis is at most 500, so finishStage rises at
				// most once per re-arm. The banner stops after it passes 3.
				if (1 + carLevel == totalLaps && tickMillis > 500 && finishStage <= 3) {
					FontManager.drawStringAligned(gl, "最后一圈", -110, -24, 48, fontColorA, 0);
					if (tickMillis > 500 && finishFlag) {
						finishStage++;
						finishFlag = false;
					}
				}
			}

			if (aiState == 3 && gameMode != 2) {
				this.showResult();
			}
			//暂停时记录时间，恢复后补偿比赛开始时间
			if (startStep >= 0) {
				if (aiState == 5) {
					if (lastLevelTime == -1 && GameState.pauseState == 0) {
						lastLevelTime = raceStartTime;
						lastStageTime = System.currentTimeMillis();
					}
					if (stageCounter > 2) {
						FontManager.drawStringAligned(gl, "暂停", -50, -24, 48, fontColorA, 0);
					}
				} else if (aiState == 1 && lastLevelTime != -1 && GameState.pauseState == 0) {
					raceStartTime += System.currentTimeMillis() - lastStageTime;
					lastLevelTime = -1;
				}
			}
			if (gameMode == CarData.modeGold && !timeFrozen && raceStartTime > 0 && lastLevelTime == -1) {
				// 125000 ms gives 2 minutes and 5 seconds, so elapsedSeconds is 125.
				int minutesPart = (int) ((System.currentTimeMillis() - raceStartTime) / 1000L / 60.0);
				int secondsPart = (int) ((System.currentTimeMillis() - raceStartTime) / 1000.0) % 60;

				elapsedSeconds = minutesPart * 60 + secondsPart;
				if (elapsedSeconds > bestSecondsRecord) {
					bestTimeReached = false;
					if (isShown) {
						isShown = false;
					}
				}
				if (elapsedSeconds >= GameState.goldTimeLimit) {
					crashed = true;
					aiState = expectedState;
				} else if (GameState.goldTimeLimit - elapsedSeconds <= 4 && alertState == -1) {
					aiState = modeNormal;
					uiHandler.sendEmptyMessage(16);
				}
			}
			if (raceStartTime > 0 && lastLevelTime == -1) {
				dataStepThree = (int) ((System.currentTimeMillis() - raceStartTime) / 1000L / 60.0);
				dataStepFour = (int) ((System.currentTimeMillis() - raceStartTime) / 1000.0) % 60;
				// dataStepFive counts tenths of a second. baseTime in ms also feeds the boost fade
				// check.
				dataStepFive = (int) ((System.currentTimeMillis() - raceStartTime) / 100.0);
				baseTime = (int) (System.currentTimeMillis() - raceStartTime);
			}

			if (gameMode == 2 && CarData.selectedMode == 0
					&& baseScore > 999999999 && baseScore < 2800 && baseScore % 100 < 50) {
				baseModel.speed = 0;
				aiState = 3;
				this.showResult();
			}
			if (aiState == 3 && baseModel.speed == 0 && !crashed && gameMode < 0) {
				this.showResult();
			}
			if (finished && aiState != expectedState) {
				this.showResult();
			}
			// Takes the first free popup slot, where -1 means free. If all 44 are busy, the bonus
			// is dropped and no money is added. coinCount2 gets the raw amount, while the saved
			// money gets the multiplied one: multiplier 0 to 4 scales it by 2, 4, 6, 8 or 10.
			if (bonusActive) {
				for (int index = 0; index < ballColors.length; index++) {
					if (ballColors[index] == -1) {
						ballColors[index] = 0;
						ballX[index] = -80;
						ballY[index] = 20;
						if (gameMode != CarData.modeGold)
							ballSpeed[index] = GameState.randomInt(1, 5);
						else
							ballSpeed[index] = GameState.randomInt(1, 1000);
						coinCount2 += ballSpeed[index];
						if (gameMode != CarData.modeGold && GameState.coinMultiplier >= 0) {
							if (GameState.coinMultiplier == 0)
								ballSpeed[index] *= 2;
							else if (GameState.coinMultiplier == 1)
								ballSpeed[index] *= 4;
							else if (GameState.coinMultiplier == 2)
								ballSpeed[index] *= 6;
							else if (GameState.coinMultiplier == 3)
								ballSpeed[index] *= 8;
							else if (GameState.coinMultiplier == 4)
								ballSpeed[index] *= 10;
						}
						int money = SaveData.getMoney();
						SaveData.putInt("money", ballSpeed[index] + money);
						break;
					}
				}
				bonusActive = false;
			}
			// Each popup moves left 10 and up 20 per frame and frees its slot after 51 frames.
			for (int ball = 0; ball < ballColors.length; ball++) {
				if (ballColors[ball] >= 0) {
					ballColors[ball]++;
					if (gameMode != CarData.modeGold) {
						drawText("+" + ballSpeed[ball], ballX[ball] - ballColors[ball] * 10, ballY[ball] - ballColors[ball] * 20, "sdms_");
					}
					if (ballColors[ball] > 50) {
						bonusCount++;
						ballColors[ball] = -1;
						ballSpeed[ball] = 0;
					}
				}
			}
			// Only six slots exist, so a request with all of them busy is dropped.
			if (coinSpawnRequested) {
				for (int slot = 0; slot < scoreSlots.length; slot++) {
					if (scoreSlots[slot] == -1) {
						scoreSlots[slot] = 0;
						scoreSlotX[slot] = -40;
						scoreSlotY[slot] = 10;
						scoreSlotValue[slot] = gainValue;
						break;
					}
				}
				coinSpawnRequested = false;
			}
			if (!finished)
				for (int coinIndex = 0; coinIndex < scoreSlots.length; coinIndex++) {
					if (scoreSlots[coinIndex] >= 0) {
						scoreSlots[coinIndex]++;
						drawText("+" + scoreSlotValue[coinIndex], scoreSlotX[coinIndex] + scoreSlots[coinIndex] * 5, scoreSlotY[coinIndex] + scoreSlots[coinIndex] * 10, "mosun_");
						if (scoreSlots[coinIndex] > 50) {
							scoreSlots[coinIndex] = -1;
						}
					}
				}

			if (!finished) {
				images.draw("mosundu_game", -5, 180);
				int abrasion = SaveData.getInt("abrade_car" + carIndex, 0);
				drawNumber(abrasion, 3, 200, 200, 28, fontColorA, 2);
			}
			// Leaving the ±50 lane range locks the car, unless the race has finished, crashed or
			// is in the expected state.
			if (!(baseModel.lanePosition >= 50f) && !(baseModel.lanePosition <= -50f)
					|| aiState == expectedState || finished || crashed) {
				isWaiting = false;
			} else {
				images.draw("lock1", -128, 0);
				isWaiting = true;
			}

			int shopIndex = this.loadIndex;

			// An index outside 0 to 4 keeps the previous price and name. The total is price times
			// buyCount.
			if (isBusy) {
				if (shopIndex == 0) {
					itemPrice = GameState.itemPrices[0];
					loadMessage = CarMenuScreen.itemNameSpeed;
				}
				if (shopIndex == 1) {
					itemPrice = GameState.itemPrices[1];
					loadMessage = CarMenuScreen.itemNameFireball;
				}
				if (shopIndex == 2) {
					itemPrice = GameState.itemPrices[2];
					loadMessage = CarMenuScreen.itemNameDoubleMissile;
				}
				if (shopIndex == 3) {
					itemPrice = GameState.itemPrices[3];
					loadMessage = CarMenuScreen.itemNameMine;
				}
				if (shopIndex == 4) {
					itemPrice = GameState.itemPrices[4];
					loadMessage = CarMenuScreen.itemNameShield;
				}

				//绘制商店
				images.draw("shop_hei", -400, -240);
				images.draw("s_buy", -250, -240);
				images.draw("item" + shopIndex, -120, -120);
				images.draw("ui_shuliang", -180, -50);
				images.draw("shop_left", -20, -50);
				drawText("" + buyCount, 45, -34, "sm");
				images.draw("shop_right", 100, -50);
				images.draw("ui_zongjia", -180, 10);
				loadTotal = itemPrice * buyCount;
				drawText("" + loadTotal, 0, 25, "m");
				images.draw("shop_sure", -180, 100);
				images.draw("shop_fanhui", 80, 100);
			}
		}
	}

	@Override
	public final void setupCamera(GL10 gl) {
		super.setupCamera(gl);
		if (isLandscape) {
			gl.glRotatef(0.5f * baseModel.steerAngle, 0.0F, 0.0F, 1.0F);
			// glTranslatex takes 16.16 fixed point, where 65536 is 1.0. These values are -0.5 and
			// -2.0.
			gl.glTranslatex(0, -32768, -131072);

		} else {
			gl.glTranslatex(0, -163840, -131072);
		}
		gl.glRotatef(-170, 1.0F, 0.0F, 0.0F);
		if (!isLandscape) {
			gl.glTranslatex(0, -45875, 50000);
		} else {
			gl.glTranslatex(0, 52428, -170393);
		}
		//速度超出车辆性能时抬升相机
		if (baseModel.speed > 0.2f + baseModel.stats[3]) {
			{
				cameraLift = (float) (cameraLift + 0.3 * (baseModel.speed + 0.5f - baseModel.stats[3] - cameraLift) * frameScale);
			}
		} else {
			cameraLift = (float) (cameraLift - 0.6 * cameraLift * frameScale);
		}
		if (cameraLift > 0.01) {
			// Lift is applied only above 0.01, as -0.3 × lift converted to fixed point.
			gl.glTranslatex(0, 0, (int) (65536.0f * (0.3f * -cameraLift)));
		}
	}
}
