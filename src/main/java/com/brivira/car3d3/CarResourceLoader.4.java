package com.brivira.car3d3;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import com.brivira.car3d3.b.CarData;
import com.brivira.car3d3.c.Car;
import com.brivira.car3d3.c.Effects;
import com.brivira.car3d3.c.Prop3D;
import com.brivira.car3d3.c.SceneManager;
import com.brivira.car3d3.e.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.e.a.MusicPlayer;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.jallatro.sdk.Prize;
import com.jallatro.sdk.PrizeManager;

/**
 * Screen that builds a race. It resets the shared static state, loads the track, creates the
 * player, rivals, pickups and the chest, and places each one into a track cell.
 */
public final class CarResourceLoader extends GameScreen {
	public static Car[] carModels;
	public static Car[] rivalsBackup;
	public static int deceleration;
	public static Car[] cars;
	public static Car[] enemies;
	public static Car bossCar;
	public static Car[] chests;
	public static boolean finished;
	public static long elapsedTime;
	public static int selectedIndex = -1;
	public static Handler uiHandler = new GameMessageHandler();
	static View.OnClickListener clickListener = new ConfirmDismissListener();
	public static int bonusCount = 0;
	public static int coinCount = 0;
	public static int bonusCoins = 0;
	public static boolean isPaused = false;
	public static boolean bonusActive;
	public static float cameraX;
	public static float cameraZ2;
	static int collisionCount;
	static float viewZ;
	public static int circuitId;
	private static float steerTarget;
	private static float steerCurrent;
	static int phaseA;
	static int phaseB;
	private static boolean isTouching;
	private static int laneDrift;
	private static int posOrigin;
	private static int totalItemWidth;
	private static long speedStart;
	private static long boostStartTime;
	public static boolean busy;
	public static boolean hasBonus;
	public static boolean dataReady;
	public static float horizontalOffset;
	static int dailyCounter;
	private static int tiltAngle;
	private static int selectedItem;
	private static long lastTickTime;
	public static int accelCount;
	static int lastModeIndex;
	static int lastCircuitId;
	public static float camOffset;
	static boolean isGeneratingLevel;
	public static int currentMode;
	static int laneGroupSize;
	public static Car baseModel;
	public static Car spareModel;
	public static Car backupModel;
	public static int overtakes;
	public static int startDay;
	public static int carIndex;
	public static int lastPurchase;
	public static int bestCount;
	public static int countdownStep;
	public static boolean nitroActive;
	public static int nitroLeft;
	public static int actionType;
	public static int animationStart;
	public static int boostUses;
	public static boolean bonusReady;
	static int comboCount;
	public static int comboTarget;
	static int comboStep;
	private static long comboStartTime;
	private static long comboEndTime;
	static boolean crashed;
	public static boolean showHint;
	public static boolean hintPending;
	public static boolean hintShown;
	public static boolean musicOn;
	static boolean chestFound;
	static int chestState;
	public static int hitCount;
	public static int day;
	public static int dialogTimer;
	static int enemyCount;
	public static int racerCount;
	public static int nextCarIndex;
	static int lineIndex;
	static boolean finishShown;
	static int finishTimer;
	static int finishStep;
	public static int defaultLapTime;
	public static int lapTime;
	public static int targetRank;
	public static boolean eventActive;
	public static boolean eventShown;
	public static boolean eventDone;
	public static int eventCounter;
	public static int eventIndex;
	public static float eventProgress;
	public static int eventTimer;
	public Prize cookie;
	int upgradeLevel;
	int dropCount;
	int messageId = 0;
	String message = "";
	boolean messageShown = false;
	boolean messageQueued = false;
	int tipIndex = 0;
	boolean tipVisible = true;
	int tipTimer = 0;
	int tipStep = 0;
	int tipDuration = 10;
	int tipTarget = -1;
	String tipText = "";
	private long tipStartTime = 0L;
	boolean itemHeld = false;
	int[] itemSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	int[] skillSlots = {-1, -1, -1, -1, -1, -1};
	int bonusPlaced = 0;
	int techLevel = SaveData.get("tech_game", 0);
	int removalIndex = -1;
	boolean firstFrame = true;
	public int elementIndex = -1;
	int crashCount = 0;
	boolean spawnDone = false;
	int leftLane = -2;
	int rightLane = 2;
	int dodgeCount = 0;
	public boolean trialAccepted = false;
	int distanceMarks = 0;
	long raceStartTime = -1L;
	long raceEndTime = -1L;
	boolean eventTriggered = false;
	int streakCount = 0;
	int streakBest = 0;
	int streakMultiplier = 1;
	int streakTimer = 0;
	int streakBonus = 0;

	/**
	 * Rebuilds the whole race for the mode in trackIndex. It must run on the GL thread, since
	 * every model is created through gl. The player is always built before the rivals, because the
	 * rival speeds and trails are derived from baseModel.params.
	 */
	private void restart(int trackIndex) {
		EffectPlayer.reset();
		eventActive = false;
		finishTimer = 0;
		lapTime = defaultLapTime;
		finishStep = 0;
		finishShown = false;
		eventTriggered = false;
		eventProgress = -1.0F;
		eventTimer = 0;
		selectedIndex = -1;
		streakTimer = 0;
		streakMultiplier = 1;
		streakCount = 0;
		streakBest = 0;
		streakBonus = 0;
		eventShown = false;
		eventDone = false;
		eventIndex = -1;
		eventCounter = 0;
		SceneManager.trackLength = 550;
		GameState.startDelay = 40;
		if (currentMode == CarData.MODE_SIX) {
			SceneManager.trackLength = GameState.endlessTrackLength;
		}
		targetRank = -1;
		raceStartTime = -1L;
		raceEndTime = -1L;
		// After this reset, loadProgress ends at 87 plus 5 per rival. That is 92 with one rival
		// and 122 with seven.
		GameState.loadProgress = 0;
		// Stays true for the whole build and is cleared only after the last object is placed.
		isGeneratingLevel = true;
		phaseA = 4;
		phaseB = 6;
		System.out.println("c'est parti, on restart");
		currentMode = trackIndex;
		boostStartTime = 0L;
		selectedItem = 0;
		tiltAngle = 0;
		dailyCounter = 0;
		lastTickTime = 0L;
		isTouching = false;
		GameState.loadProgress += 5;
		totalItemWidth = 0;
		posOrigin = 0;
		laneDrift = 0;
		speedStart = 0L;
		steerTarget = 0.0F;
		steerCurrent = 0.0F;
		horizontalOffset = 0.0F;
		accelCount = 0;
		hasBonus = false;
		crashCount = 0;
		hitCount = 0;
		firstFrame = true;
		finished = false;
		GameState.drawGhost = false;
		techLevel = SaveData.get("tech_game", 0);
		dropCount = 0;
		dodgeCount = 0;
		System.out.println("\t, la piste--i=" + trackIndex);
		Log.e("circuitId=", "" + circuitId);
		SceneManager.loadTrack(circuitId, gl);
		GameState.loadProgress += 5;
		distanceMarks = 0;
		lineIndex = 0;
		for (int i = 0; i < itemSlots.length; i++) {
			itemSlots[i] = -1;
		}
		for (int i = 0; i < skillSlots.length; i++) {
			skillSlots[i] = -1;
		}
		countdownStep = -2;
		// musicRoll is 0..9, so each of the two tracks plays about half the time.
		int musicRoll = (int) (10.0 * Math.random());
		System.out.println("la musique--" + MusicPlayer.currentTrack + "--" + musicRoll);
		if (musicRoll < 5) {
			MusicPlayer.play("car3d_saidao1.ogg", true);
		} else {
			MusicPlayer.play("car3d_saidao2.ogg", true);
		}

		// every third race lends the next car for a trial run
		int trialCount = SaveData.get("aodicar_shiyong", 0);
		// Example: with a saved count of 2, (2+1)%3 is 0 and the lent car is index (3)/3+1 = 2. A
		// player already on car 2 only has the count advanced and saved. Anyone else has their own
		// car kept in nextCarIndex. Past a count of 14, no car is lent.
		if (trialCount < 15) {
			if ((trialCount + 1) % 3 == 0) {
				if (carIndex == (trialCount + 1) / 3 + 1) {
					trialCount++;
					SaveData.put("aodicar_shiyong", trialCount);
				} else {
					trialAccepted = false;
					nextCarIndex = carIndex;
					trialCount++;
					carIndex = trialCount / 3 + 1;
				}
			} else if (nextCarIndex != -1) {
				if (SaveData.get("car" + (trialCount / 3 + 1), -1) != 1) {
					carIndex = nextCarIndex;
				}
				nextCarIndex = -1;
			}
		}

		GameState.loadProgress += 5;
		cookie = null;
		if (GameState.viewMode == GameState.ROLE && currentMode == CarData.MODE_ONE) {
			cookie = PrizeManager.getPrize(CarData.carId);
		}
		GameState.loadProgress += 5;

		elementIndex = -1;
		// A prize name that matches none of these leaves elementIndex at -1, and no prize prop is
		// placed.
		if (cookie != null) {
			System.out.println(cookie.getName() + "newMaDaoju");
			if (cookie.getName().equals("马")) {
				elementIndex = GameState.itemType1;
			} else if (cookie.getName().equals("上")) {
				elementIndex = GameState.itemType2;
			} else if (cookie.getName().equals("有")) {
				elementIndex = GameState.itemType3;
			} else if (cookie.getName().equals("车模")) {
				elementIndex = GameState.itemType4;
			} else if (cookie.getName().equals("金币")) {
				elementIndex = GameState.itemType5;
			} else if (cookie.getName().equals("话费")) {
				elementIndex = GameState.itemType6;
			} else if (cookie.getName().equals("手机")) {
				elementIndex = GameState.itemType7;
			} else if (cookie.getName().equals("加速")) {
				elementIndex = GameState.itemType8;
			} else if (cookie.getName().equals("导弹")) {
				elementIndex = GameState.itemType9;
			} else if (cookie.getName().equals("防护罩")) {
				elementIndex = GameState.itemType10;
			}

			if (elementIndex != -1) {
				Prop3D prop = SceneManager.props[elementIndex];
				// The prize prop always goes into cell 50.
				prop.cellId = 50;
				prop.cell = SceneManager.getCell(prop.cellId);
				prop.cell.members.add(prop);
			}
		}
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;

		// A mode not listed here keeps enemyCount from the previous call.
		if (trackIndex == CarData.MODE_ONE) {
			enemyCount = 7;
		} else if (trackIndex == CarData.MODE_TWO) {
			enemyCount = 1;
		} else if (trackIndex == CarData.MODE_THREE) {
			enemyCount = 1;
		} else if (trackIndex == CarData.MODE_FIVE) {
			enemyCount = 1;
		} else if (trackIndex == CarData.MODE_SIX) {
			enemyCount = 1;
		}
		// One slot beyond the rivals is kept for the player, which goes last in carModels.
		racerCount = enemyCount + 1;
		cars = new Car[enemyCount];
		GameState.maxItems = 100;
		GameState.groupSize = 20;
		musicOn = SaveData.get("musicOn", true);
		GameState.loadProgress += 2;
		dialogTimer = -1;

		if (CarData.selectedMode == CarData.MODE_ONE) {
			switch (CarData.carId) {
			case 0:
				GameState.maxItems = 20;
				GameState.groupSize = 1;
				break;
			case 1:
				GameState.maxItems = 40;
				GameState.groupSize = 2;
				break;
			case 2:
				GameState.maxItems = 80;
				GameState.groupSize = 5;
				break;
			case 3:
				GameState.maxItems = 100;
				GameState.groupSize = 10;
				break;
			default:
				break;
			}
		}
		GameState.loadProgress += 2;
		if (currentMode == CarData.MODE_FIVE) {
			GameState.maxItems = GameState.trackLayout.length;
		} else if (GameState.viewMode == GameState.modeFree) {
			GameState.maxItems = GameState.freeMaxItems;
			GameState.groupSize = GameState.freeGroupSize;
			GameState.levelTitle = GameState.freeModeTitle();
		} else if (currentMode == CarData.MODE_SIX) {
			GameState.maxItems = 10000;
			GameState.groupSize = 1;
			GameState.levelTitle = GameState.endlessTitle();
		}
		// This overrides every groupSize set above, so all later checks see 1.
		GameState.groupSize = 1;
		spawnDone = false;
		enemies = null;
		chests = null;
		// Enemies holds 20 pickups in free mode and 50 in MODE_SIX. Otherwise it holds maxItems,
		// which is what the placement loops below fill.
		if (GameState.viewMode == GameState.modeFree) {
			enemies = new Car[20];
		} else if (currentMode == CarData.MODE_SIX) {
			enemies = new Car[50];
		} else {
			enemies = new Car[GameState.maxItems];
		}
		chests = new Car[1];
		carModels = new Car[racerCount];
		rivalsBackup = new Car[racerCount];
		GameState.loadProgress += 2;

		bonusCount = 0;
		coinCount = 0;
		bonusCoins = 0;
		if (GameState.viewMode == GameState.modeFree) {
			laneGroupSize = GameState.freeLaneGroup;
		} else {
			laneGroupSize = 2;
		}
		GameState.loadProgress += 2;
		GameState.loadProgress += 2;

		baseModel = new Car();
		spareModel = new Car();
		backupModel = new Car();

		busy = false;
		lastCircuitId = circuitId;
		lastModeIndex = trackIndex;
		overtakes = 0;
		camOffset = 0.0F;
		deceleration = 0;
		GameState.loadProgress += 2;
		// Trial runs start farther back, at -40 against -4.
		if (GameState.viewMode == GameState.TRIAL) {
			startY = -40;
		} else {
			startY = -4;
		}
		startOffset = 0;
		collisionCount = 0;
		viewZ = 0.0F;
		bestCount = 10;
		nitroActive = false;
		bonusReady = false;
		nitroLeft = 0;
		actionType = 0;
		animationStart = 0;
		messageId = 0;
		message = "";
		messageShown = false;
		messageQueued = false;

		System.out.println("bon, on va creer le player");
		int selectedCar = carIndex;
		GameState.suppressAll = true;
		// car models above index 4 are stored after the enemy models
		int modelId = selectedCar > 4 ? selectedCar + 7 : selectedCar;
		// Example: car 5 loads model 12, and car 3 loads model 3.
		baseModel = Effects.create(gl, modelId);
		GameState.loadProgress += 5;
		GameState.suppressAll = false;
		upgradeLevel = SaveData.get("gaizhuang_" + carIndex, 0);
		// Each upgrade level compounds a 5% gain. Level 3 gives about 1.158 times the base value.
		if (upgradeLevel > 0) {
			for (int j = 0; j < upgradeLevel; j++) {
				baseModel.params[3] *= 1.05F;
			}
		}
		baseModel.wheelFront = Effects.create(gl, 8);
		baseModel.wheelRear = Effects.create(gl, 11);
		GameState.loadProgress += 5;
		baseModel.shadow = Effects.create(gl, 22);
		baseModel.shadow.isFixed = true;
		GameState.loadProgress += 5;
		chests[0] = Effects.create(gl, 18);
		chests[0].kind = Car.KIND_B;
		GameState.loadProgress += 5;
		// Outside MODE_FIVE, MODE_SIX and free mode, the chest sits at the reward slot and lane.
		// Otherwise it is parked in cell -2.
		if (CarData.selectedMode != CarData.MODE_FIVE
				&& GameState.viewMode != GameState.modeFree
				&& CarData.selectedMode != CarData.MODE_SIX) {
			chests[0].lane = GameState.rewardLane;
			Prop3D prop = chests[0];
			prop.cellId = GameState.rewardSlot;
			prop.cell = SceneManager.getCell(prop.cellId);
			prop.cell.members.add(prop);
		} else {
			Prop3D prop = chests[0];
			prop.cellId = -2;
			prop.cell = SceneManager.getCell(prop.cellId);
			prop.cell.members.add(prop);
		}

		baseModel.isMain = true;
		baseModel.wheelFront.isFixed = true;
		baseModel.wheelRear.isFixed = true;

		bonusActive = false;
		itemHeld = false;
		crashed = false;
		isPaused = false;
		lastPurchase = -1;

		if (currentMode == CarData.MODE_FOUR) {
			(bossCar = Effects.create(gl, 19)).ensure(10);
		}

		GameState.loadProgress += 5;
		chestFound = false;
		chestState = -1;
		removalIndex = -1;
		if (currentMode == CarData.MODE_FIVE) {
			for (int i = 0; i < GameState.trackLayout.length; i++) {
				if (GameState.trackLayout[i][0] == Car.KIND_A) {
					enemies[i] = Effects.create(gl, 10);
					enemies[i].kind = Car.KIND_A;
				} else {
					enemies[i] = Effects.create(gl, 9);
					enemies[i].kind = Car.KIND_C;
				}
				enemies[i].isPickup = true;

				if (currentMode == 2) {
					Prop3D prop = enemies[i];
					prop.cellId = -1;
					prop.cell = SceneManager.getCell(prop.cellId);
					prop.cell.members.add(prop);
				} else {
					enemies[i].lane = GameState.trackLayout[i][1];
					Prop3D prop = enemies[i];
					prop.cellId = GameState.trackLayout[i][2];
					prop.cell = SceneManager.getCell(prop.cellId);
					prop.cell.members.add(prop);
				}
			}
		} else {
			// a roll of 0..4 maps to lanes 0, 1, 2, -1, -2
			int lane = GameState.randomInt(0, 4);
			if (lane > 2) {
				lane = 2 - lane;
			}
			// Regular pickups start after cell 20 and advance one cell each. Outside free mode,
			// every fifth item picks a new lane and skips 5 to 10 more cells. Past cell 540, they
			// go to cell -1.
			int cellIndex = 20;
			bonusPlaced = 0;
			int count = GameState.viewMode != GameState.modeFree && currentMode != CarData.MODE_SIX
					? GameState.maxItems : enemies.length;
			for (int i = 0; i < count; i++) {
				// A bonus needs i%6 == 5, for example items 5, 11 and 17. It must also come after
				// the first maxItems/groupSize items, and at most groupSize of them are placed.
				if (i % 6 == 5 && i >= GameState.maxItems / GameState.groupSize
						&& bonusPlaced < GameState.groupSize) {
					enemies[i] = Effects.create(gl, 10);
					enemies[i].kind = Car.KIND_A;
					bonusPlaced++;
				} else {
					enemies[i] = Effects.create(gl, 9);
					enemies[i].kind = Car.KIND_C;
				}
				enemies[i].isPickup = true;

				if (currentMode == 2) {
					Prop3D prop = enemies[i];
					prop.cellId = -1;
					prop.cell = SceneManager.getCell(prop.cellId);
					prop.cell.members.add(prop);
				} else if (enemies[i].kind == Car.KIND_C) {
					cellIndex++;
					if (GameState.viewMode == GameState.modeFree && currentMode != CarData.MODE_SIX) {
						// Free mode changes lane every ten items without skipping cells.
						if (i % 10 == 0) {
							lane = GameState.randomInt(0, 4);
							if (lane > 2) {
								lane = 2 - lane;
							}
						}
					} else if (i % 5 == 0) {
						lane = GameState.randomInt(0, 4);
						if (lane > 2) {
							lane = 2 - lane;
						}
						cellIndex += GameState.randomInt(5, 10);
					}

					enemies[i].lane = lane;
					if (cellIndex > 540) {
						Prop3D prop = enemies[i];
						prop.cellId = -1;
						prop.cell = SceneManager.getCell(prop.cellId);
						prop.cell.members.add(prop);
					} else {
						Prop3D prop = enemies[i];
						prop.cellId = cellIndex;
						prop.cell = SceneManager.getCell(prop.cellId);
						prop.cell.members.add(prop);
					}
				} else {
					// A bonus takes its own lane and a 5..10 cell gap, then chooses a fresh lane
					// for the pickups after it. With a groupSize of 1 or a cell past 520, it goes
					// to cell -1.
					int bonusLane = GameState.randomInt(0, 4);
					if (bonusLane > 2) {
						bonusLane = 2 - bonusLane;
					}
					cellIndex += GameState.randomInt(5, 10);
					enemies[i].lane = bonusLane;

					if (GameState.groupSize != 1 && cellIndex <= 520) {
						Prop3D prop = enemies[i];
						prop.cellId = cellIndex;
						prop.cell = SceneManager.getCell(prop.cellId);
						prop.cell.members.add(prop);
					} else {
						Prop3D prop = enemies[i];
						prop.cellId = -1;
						prop.cell = SceneManager.getCell(prop.cellId);
						prop.cell.members.add(prop);
					}
					lane = GameState.randomInt(0, 4);
					if (lane > 2) {
						lane = 2 - lane;
					}
				}
			}
		}

		GameState.loadProgress += 2;
		GameState.scrollPos = 0.0F;
		GameState.scrollTime = 0L;
		Prop3D player = baseModel;
		player.cellId = 1;
		player.cell = SceneManager.getCell(player.cellId);
		player.cell.members.add(player);

		tipIndex = 0;
		tipVisible = true;
		tipTimer = 0;
		tipStep = 0;
		tipDuration = 10;
		tipTarget = -1;
		tipText = "";
		comboCount = 0;
		comboTarget = -1;
		comboStartTime = 0L;
		comboStep = 0;
		comboEndTime = 0L;
		tipStartTime = 0L;
		showHint = false;
		hintShown = false;
		hintPending = false;
		baseModel.baseSpeed = 10.0F;

		System.out.println("puis les ennemis aussi");
		GameState.loadProgress += 2;

		// Placed counts rivals created so far and equals i in this loop.
		int placed = 0;
		for (int i = 0; i < enemyCount; i++) {
			if (currentMode == CarData.MODE_FIVE) {
				int modelIndex = GameState.random.next() > 4 ? GameState.random.next() + 7
						: GameState.random.next();
				cars[i] = Effects.create(gl, modelIndex);
				cars[i].isEnemy = false;
				cars[i].isCollidable = true;
			} else if (CarData.carId > 10) {
				cars[i] = Effects.create(gl, i % 5 + 12);
			} else {
				cars[i] = Effects.create(gl, i % 5);
			}

			GameState.loadProgress += 5;

			switch (currentMode) {
			case 0: {
				// Rivals alternate lanes -2 and 2 on consecutive cells. Rival 0 goes to lane -2 in
				// cell 3, and rival 1 to lane 2 in cell 4.
				cars[i].lane = placed % 2 * 4 - 2;
				Prop3D prop = cars[i];
				prop.cellId = placed * 1 + 3;
				prop.cell = SceneManager.getCell(prop.cellId);
				prop.cell.members.add(prop);
				break;
			}
			case 1: {
				cars[i].lane = -2.0F;
				Prop3D prop = cars[i];
				prop.cellId = 6;
				prop.cell = SceneManager.getCell(prop.cellId);
				prop.cell.members.add(prop);
				break;
			}
			case 4:
				// The player and the rival always start in opposite lanes, chosen at random.
				if (GameState.random.chance()) {
					cars[i].lane = leftLane;
					baseModel.lane = rightLane;
				} else {
					cars[i].lane = rightLane;
					baseModel.lane = leftLane;
				}
				cars[i].ensure(1);
				baseModel.ensure(1);
				break;
			default:
				baseModel.ensure(2);
				cars[i].cellId = -10;
				cars[i].ensure(-10);
				break;
			}

			// The wheels and shadow take the player's params array itself. Later changes to
			// baseModel.params therefore carry to them.
			baseModel.wheelFront.params = baseModel.params;
			baseModel.wheelRear.params = baseModel.params;
			baseModel.wheelFront.isCollidable = true;
			baseModel.wheelRear.isCollidable = true;
			baseModel.shadow.params = baseModel.params;
			baseModel.shadow.isCollidable = true;

			cars[i].params[2] = 1.2F;
			cars[i].params[1] = 0.2F;

			if (CarData.selectedMode == 0) {
				// In mode 0, rival speed comes from the stat table scaled by 0.95, plus 0.02 per
				// rival index. In other modes it follows the player: rival 0 at 98.4% and rival 2
				// at 100.4%.
				cars[i].params[3] = (float) (0.95
						* Effects.statTable[CarData.carOrder[CarData.carId]][3]
						* CarData.carScale[CarData.carId] + 0.02F * i);
			} else {
				cars[i].params[3] = baseModel.params[3] * (0.984F + 0.01F * i);
			}

			if (GameState.viewMode == GameState.modeFree) {
				cars[i].params[3] = baseModel.params[3] + GameState.bonusRoll() / 100;
			}

			// Each later rival gets 20% more of this value than the player. Rival 2 gets 1.4
			// times.
			cars[i].params[4] = baseModel.params[4] * (1.0F + 0.2F * i);

			carModels[i] = cars[i];
			placed++;
		}
		GameState.loadProgress += 2;
		if (currentMode == CarData.MODE_FIVE) {
			cars[0].wheelRear = Effects.create(gl, 11);
			cars[0].wheelRear.isFixed = true;
		}
		// Every slot must be filled before the loop below, which dereferences each racer.
		carModels[racerCount - 1] = baseModel;

		for (Car racer : carModels) {
			racer.trailA = Effects.create(gl, 5);
			racer.trailCopy = racer.trailA;
			racer.trailB = Effects.create(gl, 6);

			// All trails are scaled from the player's params[3], not from each racer's own.
			racer.trailA.params[3] = 1.4F + baseModel.params[3];
			racer.trailB.params[3] = 0.0F;
		}

		cameraX = 0.0F;
		cameraZ2 = 0.0F;

		gl.glFogfv(GL10.GL_FOG_COLOR, SceneManager.getCell(20).asBuffer(), 0);

		GameState.loadProgress += 2;

		if (currentMode == CarData.MODE_FIVE) {
			// Entries with cell 0 or less are skipped. Type 1 entries share the single _tmp5, and
			// the others rotate through three shared _tmps. The last entry that uses an object
			// decides its offset.
			for (int i = 0; i < GameState.extraLayout.length; i++) {
				if (GameState.extraLayout[i][2] > 0) {
					if (GameState.extraLayout[i][0] == 1) {
						SceneManager._tmp5.offset.set(GameState.extraLayout[i][1], -0.04, 0.0);
						SceneManager._tmp5.cellId = GameState.extraLayout[i][2];
						SceneManager._tmp5.cell = SceneManager.getCell(SceneManager._tmp5.cellId);
						SceneManager._tmp5.cell.members.add(SceneManager._tmp5);
					} else {
						SceneManager._tmps[i % 3].offset.set(GameState.extraLayout[i][1], -0.04, 0.0);
						SceneManager._tmps[i % 3].cellId = GameState.extraLayout[i][2];
						SceneManager._tmps[i % 3].cell = SceneManager.getCell(SceneManager._tmps[i % 3].cellId);
						SceneManager._tmps[i % 3].cell.members.add(SceneManager._tmps[i % 3]);
					}
				}
			}
		}

		GameState.loadProgress += 2;
		isGeneratingLevel = false;

		if (GameState.viewMode == GameState.TRIAL) {
			GameState.hudMode = GameState.HUD_GHOST;
		}

		startDay = day;
		dataReady = false;

		MusicPlayer.stop();
		// This signals the UI through message 21 once the build has finished.
		uiHandler.sendEmptyMessage(21);
		if (!MusicPlayer.currentTrack || !musicOn) {
			MusicPlayer.resume();
		}
	}
}
