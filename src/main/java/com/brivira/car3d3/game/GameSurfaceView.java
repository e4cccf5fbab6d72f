/*
 * Runs the game's GL view and routes touch, key and tilt-sensor input to either the menu screen or
 * the running race, depending on the static gameState. When a race ends, recordRaceResult turns
 * CarResourceLoader's counters into saved records, unlock progress, result text and an encoded
 * score. The touch and key handlers on the finish screen then lead back to the menu, restart the
 * race, start the next stage or open purchase dialogs. Most state is static and shared with
 * CarMenuScreen, CarResourceLoader, CarData and GameState. The static helpers use the context
 * stored by the constructor, so a view must be built before any of them runs.
 */
package com.brivira.car3d3.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.R;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.GameSession;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.MenuView;
import com.brivira.car3d3view.SceneReset;
import com.brivira.car3d3view.index;
import com.brivira.car3d3view.jump;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.RechargeDialog;
import com.jallatro.sdk.SdkHelper;
import com.jallatro.sdk.SdkManager;

public final class GameSurfaceView extends GLSurfaceView implements SensorEventListener, SurfaceHolder.Callback {
   /**
    * Holds the most recent quit or privilege dialog; each show replaces it with a new instance,
    * and openResultScreen clears it.
    */
   static GameEngine alertDialog;
   static RechargeDialog rechargeDialog;
   /**
    * Set by the constructor and used by every static helper here to build dialogs, start
    * activities and call the SDK.
    */
   public static Context context;
   /**
    * Encoded result written at the end of recordRaceResult; see the worked values there.
    */
   public static int scoreCode;
   static View.OnClickListener quitListener = new QuitRaceClickListener();
   static View.OnClickListener continueListener = new ContinueGameClickListener();
   public static String resultDetail;
   public static String resultTitle;
   public static int bestMinutes;
   public static int bestSeconds;
   /**
    * Per-track record key such as "best4m0", built in recordRaceResult from the track, "m" and the
    * race type.
    */
   public static String bestRecordKey;
   /**
    * Last raw tilt value, stored before smoothing so that averaging never builds on an already
    * averaged value.
    */
   private float accel;
   private float prevAccel;
   static MenuView menuView = new MenuView();
   public static CarResourceLoader race = null;
   public static CarMenuScreen menuScreen = null;
   /**
    * 3 sends input to the menu and 2 to the race; the starting value 1 selects neither route for
    * touches.
    */
   public static int gameState = 1;
   /**
    * Cleared by onKeyDown when Home, Back or Menu is pressed on a finished race screen.
    */
   public static int exitPending = 1;
   /**
    * Set by recordRaceResult when a win condition is met.
    */
   public static String message = "";
   public static Long goldTimestamp = 0L;
   static View.OnClickListener buyClick = new RechargeBuyClickListener();
   static View.OnClickListener privilegeBuyListener = new PrivilegeBuyClickListener();
   static View.OnClickListener privilegeCancelListener = new PrivilegeCancelClickListener();
   static View.OnClickListener rechargeCancelListener = new RechargeCancelClickListener();
   ProgressDialog loadingProgress = null;

   /**
    * Stores the real screen size in GameScreen, which all touch scaling divides by, and keeps the
    * display awake for the lifetime of the view.
    */
   public GameSurfaceView(Context context, int width, int height) {
      super(context);
      GameSurfaceView.context = context;
      GameScreen.screenWidth = width;
      GameScreen.screenHeight = height;
      this.setKeepScreenOn(true);
   }

   /**
    * Performs the same steps as the finish-screen back buttons: resetRace runs first, so its
    * result-screen launch and mode reset happen before the menu is entered.
    */
   public static void backToMenu() {
      resetRace();
      gameState = 3;
      CarMenuScreen.enterMenu();
      GameState.menuState = 88;
   }

   // Touch coordinates are scaled to an 800x480 reference screen.
   private static void dispatchTouch(float x, float y) {
      // Example: on a 1600x960 screen a touch at (400, 240) becomes (200, 120).
      float scaledX = x * 800.0F / GameScreen.screenWidth;
      float scaledY = y * 480.0F / GameScreen.screenHeight;
      if(gameState == 3) {
         menuScreen.onTouchDown(scaledX, scaledY);
      } else if(gameState == 2) {
         CarResourceLoader.handleSwipe(scaledX, scaledY);
      }

   }

   /**
    * The app ID comes from the appID string resource and must parse as an integer, or
    * Integer.parseInt throws before pay is called.
    */
   public static void purchaseItem(int itemId) {
      SdkHelper.getInstance(context, GameState.sdkChannel).pay(Integer.parseInt(context.getResources().getString(R.string.appID)), itemId, new PurchaseCallback());
   }

   public static void recordRaceResult() {
      // gearIndex and brakeForce act as minutes and seconds in this method: the stored time is
      // gearIndex * 60 + brakeForce, and they are printed as mm:ss.
      bestMinutes = CarResourceLoader.gearIndex;
      bestSeconds = CarResourceLoader.brakeForce;
      String achievementKey = "";
      // track starts as CarData.currentTrack; mode 0 replaces it below with the map's track id
      // before the record key is built.
      int unlockThreshold = CarData.currentMap;
      int difficulty = CarData.raceType;
      int track = CarData.currentTrack;
      int savedUnlock;
      // The achievement key depends on the mode: mode 0 gets one key per map and race type, e.g.
      // map 3 with race type 1 gives "mBest_3_1"; modes 1 to 3 each share one fixed key.
      if(CarData.mode == 0) {
         achievementKey = "mBest_" + unlockThreshold + "_" + difficulty;
      }

      if(CarData.mode == 1) {
         achievementKey = "tiaozhan";
      }

      if(CarData.mode == 2) {
         achievementKey = "shengcun";
      }

      if(CarData.mode == 3) {
         achievementKey = "zhengba";
      }

      // requiredRank stays 0 outside mode 0, so there the raceType 0 rank test and the raceType 2
      // score test compare against 0.
      int requiredRank = 0;
      if(CarData.mode == 0) {
         track = CarData.trackIds[CarData.currentMap];
         requiredRank = CarData.levelRequiredRanks[CarData.currentMap];
         // Win test per race type, where each && pair is one alternative: type 0 needs rank at or
         // below requiredRank, type 1 needs aiState 3, and type 2 needs baseScore above
         // requiredRank.
         if(CarData.raceType == 0 && CarResourceLoader.rank <= requiredRank || CarData.raceType == 1 && CarResourceLoader.aiState == 3 || CarData.raceType == 2 && CarResourceLoader.baseScore > requiredRank) {
            message = "新解锁!";
            if(CarData.mode == 0) {
               savedUnlock = SaveData.getInt("sdunlock", -1);
               // With every track open (over 22) or outside a race only the unlock is skipped; the
               // record, resultTitle, resultDetail and scoreCode below are still written.
               if(SaveData.getInt("unlockedtracks", -1) <= 22 && gameState == 2) {
                  // Progress moves only when the current map is at or past the saved sdunlock
                  // value, is below 22, and the rank meets that map's levelUnlockRanks entry.
                  if(CarData.currentMap >= savedUnlock && CarData.currentMap < 22 && CarResourceLoader.rank <= CarData.levelUnlockRanks[CarData.currentMap]) {
                     if(GameState.entryMode != GameState.activityEntryMode) {
                        // UI message 0 is sent at most once per 10 seconds, using elapsedTime as
                        // the timestamp; the unlock below proceeds either way.
                        if(System.currentTimeMillis() - CarResourceLoader.elapsedTime >= 10000L) {
                           CarResourceLoader.elapsedTime = System.currentTimeMillis();
                           CarResourceLoader.uiHandler.sendEmptyMessage(0);
                        }

                        // sdunlock advances by one from its stored value, while unlockedtracks is
                        // set from the map's table, so the two keys can differ.
                        ++savedUnlock;
                        SaveData.putInt("sdunlock", savedUnlock);
                        SaveData.putInt("unlockedtracks", CarData.levelUnlockedTracks[CarData.currentMap]);
                        CarData.unlockedTracks = CarData.levelUnlockedTracks[CarData.currentMap];
                     }
                  }
               }
            }

            if(CarData.mode == 1) {
               StringBuilder buffer = new StringBuilder("sdunlock");
               buffer.append(CarData.raceType);
               String unlockKey = buffer.toString();
               savedUnlock = SaveData.getInt(unlockKey, -1);
               // Online races never advance this per-race-type counter.
               if(CarData.currentTrack >= savedUnlock && GameState.onlineMode == 0) {
                  ++savedUnlock;
                  SaveData.putInt(unlockKey, savedUnlock);
               }
            }
         }
      }

      // Builds "best" + track + "m" + raceType; e.g. track 4 with raceType 0 gives "best4m0".
      StringBuilder buffer = new StringBuilder("best");
      buffer.append(track);
      String recordKey = buffer.toString();
      buffer = new StringBuilder(String.valueOf(recordKey));
      buffer.append("m");
      recordKey = buffer.toString();
      buffer = new StringBuilder(String.valueOf(recordKey));
      buffer.append(CarData.raceType);
      recordKey = buffer.toString();
      bestRecordKey = recordKey;
      int finalScore = 0;
      resultTitle = "恭喜过关!";
      // Both flags are read before they are set, and neither value changes the result text
      // produced here.
      boolean savedBool = SaveData.getBoolean("firstWin", false);
      boolean newUnlockBool = SaveData.getBoolean("jf5W", false);
      int goldMoney = SaveData.getInt("gmoney", -1);
      // The per-track key keeps the best time: it is written when it has none or this time is lower.
      if(SaveData.getInt(bestRecordKey, -1) == -1 || SaveData.getInt(bestRecordKey, -1) > CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce) {
         SaveData.putInt(bestRecordKey, CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce);
      }
      if(!savedBool) {
         SaveData.putBoolean("firstWin", true);
      }

      // Sets the jf5W flag once the stored gmoney value reaches 50000.
      if(goldMoney >= 50000) {
         SaveData.putBoolean("jf5W", true);
      }

      int savedRecord = SaveData.getInt(achievementKey, -1);
      if(CarData.raceType == 2) {
         // && binds tighter than ||, so an empty record (-1) is written even online, while beating
         // an existing record needs offline play; for type 2 a new record also replaces the best
         // time under bestRecordKey with comboIndex.
         if(savedRecord == -1 || savedRecord < CarResourceLoader.comboIndex && GameState.onlineMode == 0) {
            resultTitle = "新纪录!";
            SaveData.putInt(bestRecordKey, CarResourceLoader.comboIndex);
            SaveData.putInt(achievementKey, CarResourceLoader.comboIndex);
         }
      } else if(CarData.raceType == 0 && CarResourceLoader.rank <= requiredRank || CarData.raceType == 1 && CarResourceLoader.aiState == 3) {
         // Lower is better here. In mode 1 the value is 60000 * gearIndex + 1000 * brakeForce +
         // bestSeconds; e.g. 2, 5 and 300 give 125300. Other modes use minutes * 60 + seconds,
         // e.g. 2:05 gives 125.
         if((savedRecord == -1 || savedRecord > (CarData.mode == 1 ? (int)(60000 * CarResourceLoader.gearIndex + CarResourceLoader.brakeForce * 1000 + CarResourceLoader.bestSeconds) : CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce)) && GameState.onlineMode == 0) {
            resultTitle = "新纪录!";
            SaveData.putInt(bestRecordKey, CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce);
            if(CarData.mode == 1) {
               SaveData.putInt(achievementKey, (int)(60000 * CarResourceLoader.gearIndex + CarResourceLoader.brakeForce * 1000 + CarResourceLoader.bestSeconds));
            } else {
               SaveData.putInt(achievementKey, CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce);
            }
         }
      }

      // For raceType 3 the record is the score comboIndex, and a higher score counts as better.
      if(CarData.raceType == 3 && CarResourceLoader.comboIndex > savedRecord) {
         SaveData.putInt(achievementKey, CarResourceLoader.comboIndex);
      }

      // achievementKey is reused here as a text buffer, which is safe because all record writes
      // above are finished. A rank-1 type 0 race shows the time, e.g. gearIndex 2 and brakeForce 5
      // give "用时: 02:05" with finalScore 125.
      if(CarData.raceType == 0 && CarResourceLoader.rank == 1) {
         if(CarResourceLoader.gearIndex < 10) {
            StringBuilder buffer1 = new StringBuilder("用时: ");
            buffer1.append("0");
            achievementKey = buffer1.toString();
         } else {
            StringBuilder buffer2 = new StringBuilder("用时: ");
            achievementKey = buffer2.toString();
         }

         StringBuilder buffer3 = new StringBuilder(String.valueOf(achievementKey));
         buffer3.append(CarResourceLoader.gearIndex);
         achievementKey = buffer3.toString();
         buffer3 = new StringBuilder(String.valueOf(achievementKey));
         buffer3.append(":");
         achievementKey = buffer3.toString();
         if(CarResourceLoader.brakeForce < 10) {
            buffer3 = new StringBuilder(String.valueOf(achievementKey));
            buffer3.append("0");
            achievementKey = buffer3.toString();
         }

         buffer3 = new StringBuilder(String.valueOf(achievementKey));
         buffer3.append(CarResourceLoader.brakeForce);
         achievementKey = buffer3.toString();
         resultDetail = achievementKey;
         finalScore = CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce;
      } else if(CarData.raceType == 0 && CarResourceLoader.rank <= requiredRank) {
         StringBuilder buffer3 = new StringBuilder("排名: ");
         buffer3.append(CarResourceLoader.rank);
         resultDetail = buffer3.toString();
      } else if(CarData.raceType == 1 && CarResourceLoader.aiState == 3) {
         if(CarResourceLoader.gearIndex < 10) {
            StringBuilder buffer4 = new StringBuilder("用时: ");
            buffer4.append("0");
            achievementKey = buffer4.toString();
         } else {
            StringBuilder buffer5 = new StringBuilder("用时: ");
            achievementKey = buffer5.toString();
         }

         StringBuilder buffer6 = new StringBuilder(String.valueOf(achievementKey));
         buffer6.append(CarResourceLoader.gearIndex);
         achievementKey = buffer6.toString();
         buffer6 = new StringBuilder(String.valueOf(achievementKey));
         buffer6.append(":");
         achievementKey = buffer6.toString();
         if(CarResourceLoader.brakeForce < 10) {
            buffer6 = new StringBuilder(String.valueOf(achievementKey));
            buffer6.append("0");
            achievementKey = buffer6.toString();
         }

         buffer6 = new StringBuilder(String.valueOf(achievementKey));
         buffer6.append(CarResourceLoader.brakeForce);
         achievementKey = buffer6.toString();
         resultDetail = achievementKey;
         finalScore = CarResourceLoader.gearIndex * 60 + CarResourceLoader.brakeForce;
      } else if(CarData.raceType == 2 && CarResourceLoader.baseScore > requiredRank) {
         StringBuilder buffer5 = new StringBuilder("得分: ");
         buffer5.append(CarResourceLoader.baseScore);
         resultDetail = buffer5.toString();
         finalScore = CarResourceLoader.baseScore;
      } else {
         resultTitle = "你失败了... 再来一次!";
         StringBuilder buffer7 = new StringBuilder("得分: ");
         buffer7.append(CarResourceLoader.baseScore);
         resultDetail = buffer7.toString();
      }

      // Encoded score with a check digit in the highest place
      scoreCode = (finalScore + 1759) * 29;
      // Example: finalScore 125 gives 1884 * 29 = 54636; 54636 / 17 = 3213, whose last digit 3
      // adds 30000000, for 30054636. A loss (0) gives 51011 with check digit 0. The digit lands
      // above the product only while finalScore stays below 343069.
      scoreCode += 10000000 * (scoreCode % 10000000 / 17 % 10);

      // The random value is only the fallback handed to getInt. When no userid is found it is
      // stored; after that the same saved value is written back on each call.
      SaveData.putInt("userid", SaveData.getInt("userid", (int)(Math.random() * 1.0E7D)));
   }

   /**
    * Chooses a tier from level minus GameState.payValue. Example with the default table: 10 falls
    * in 9–15, giving tier 三, price 15, one use. Values above 60 set price and uses to 0 and leave
    * levelName empty.
    */
   static void showPrivilegeDialog(int level) {
      int price = 2;
      int times = 1;
      int privilegeLevel = level - GameState.payValue;
      String levelName = "";
      if(CarTypes.getType(context) != 3) {
         if(privilegeLevel <= 2) {
            levelName = "一";
         } else if(privilegeLevel > 2 && privilegeLevel <= 8) {
            levelName = "二";
            price = 8;
         } else if(privilegeLevel > 8 && privilegeLevel <= 15) {
            levelName = "三";
            price = 15;
         } else if(privilegeLevel > 15 && privilegeLevel <= 30) {
            levelName = "四";
            price = 30;
         } else if(privilegeLevel > 30 && privilegeLevel <= 60) {
            levelName = "五";
            times = 2;
            price = 30;
         } else {
            times = 0;
            price = 0;
         }
      } else if(privilegeLevel <= 2) {
         levelName = "一";
      } else if(privilegeLevel > 2 && privilegeLevel <= 10) {
         levelName = "二";
         price = 10;
      } else if(privilegeLevel > 10 && privilegeLevel <= 15) {
         levelName = "三";
         price = 15;
      } else if(privilegeLevel > 15 && privilegeLevel <= 20) {
         levelName = "四";
         price = 20;
      } else if(privilegeLevel > 20 && privilegeLevel <= 60) {
         levelName = "五";
         times = 3;
         price = 20;
      } else {
         times = 0;
         price = 0;
      }

      String text = "是否购买" + levelName
            + "级特殊？\n此道具会使您更好的体验游戏的乐趣！只需"
            + price + "元购买" + times + "次";
      alertDialog = new GameEngine(context, "购买特权", text, "立即购买", privilegeBuyListener, "取消", privilegeCancelListener);
      // The tier and price are kept on the dialog, next to the shared buy and cancel listeners it
      // receives.
      alertDialog.privilegeLevel = privilegeLevel;
      alertDialog.cost = price;
      alertDialog.setCancelable(false);
      alertDialog.show();
   }

   public static void resetRace() {
      // Runs first so the jump activity can capture the race's map, car and race type before they
      // are reset below.
      openResultScreen();
      if(CarData.mode == CarData.modeOnline) {
         Moto3DActivity.disconnect();
         SceneReset.reset();
      }

      // After the last career map, the level page is positioned on the final four maps. Other
      // career races keep their selection, and any other mode or entry mode is reset to career map
      // 0, race type 0.
      if(CarData.mode == 0 && CarData.currentMap == CarData.trackCount - 1) {
         CarMenuScreen.levelPageStart = CarData.trackCount - 4;
         CarMenuScreen.sdIndex = 3;
      } else if(CarData.mode != 0 || GameState.entryMode != GameState.modeNormal) {
         CarData.currentMap = 0;
         CarMenuScreen.sdIndex = 0;
         CarMenuScreen.levelPageStart = 0;
         CarData.mode = 0;
         CarData.raceType = 0;
      }

      // Runs on every path, so the next race starts in normal entry mode.
      GameState.entryMode = GameState.modeNormal;
   }

   private static void showRechargeDialog() {
      // The dialog appears only below privilege level 4; otherwise the tap does nothing.
      if(GameState.privilegeLevel < 4) {
         rechargeDialog = new RechargeDialog(context, "充值特权", "", "取消", rechargeCancelListener, "购买", buyClick);
         rechargeDialog.inGame = true;
         rechargeDialog.setCancelable(false);
         rechargeDialog.show();
      }

   }

   private static void startNextStage() {
      // autoNext is 1 here and 0 on the plain restart paths in onTouchEvent.
      GameState.autoNext = 1;
      if(CarData.mode == 0 || CarData.mode == CarData.modeGold) {
         // Only career and gold mode advance by map, and only while the next map index is below
         // 21.
         if(CarData.currentMap + 1 < 21) {
            int progress = CarData.unlockedTracks;
            int nextLevel = CarData.currentMap + 1;
            SaveData.getInt("sdunlock", -1);
            // A next map that is not yet unlocked returns the player to the menu with a purchase
            // prompt instead of starting a race.
            if(nextLevel >= progress) {
               gameState = 3;
               CarMenuScreen.enterMenu();
               CarMenuScreen.payOrPurchase(context, 1000, 100000, SaveData.getMoney());
               return;
            }

            openResultScreen();
            // Map 1 is played as a gold race on track 6, but only when checkSdGoldTime allows it;
            // that start is stamped in sd_gold_time, and a refusal sends handler message 23
            // instead.
            if(nextLevel == 1) {
               if(CarMenuScreen.checkSdGoldTime()) {
                  CarData.raceType = CarData.modeGold;
                  CarData.mode = CarData.modeGold;
                  CarData.currentTrack = 6;
                  CarResourceLoader.rank = 7;
                  CarResourceLoader.circuitId = 6;
                  CarResourceLoader.aiState = 1;
                  CarData.currentMap = nextLevel;
                  SaveData.putLong("sd_gold_time", Long.valueOf(System.currentTimeMillis()));
                  CarMenuScreen.startRace(CarData.raceType);
               } else {
                  CarMenuScreen.handler.sendEmptyMessage(23);
               }
            } else {
               // Every other next map is set up from the level tables. carId is assigned the
               // player's car and then the level's car, so levelCars decides which car is used.
               SceneManager.loadingTime = 550;
               CarData.currentMap = nextLevel;
               CarData.mode = CarData.modeTrack;
               CarData.raceType = CarData.modeTrack;
               CarData.carId = CarResourceLoader.carIndex;
               CarResourceLoader.rank = 7;
               CarResourceLoader.aiState = 1;
               CarResourceLoader.baseScore = 0;
               CarData.currentTrack = CarData.trackIds[nextLevel];
               CarData.carId = CarData.levelCars[nextLevel];
               CarData.speedFactor = CarData.levelSpeedFactors[nextLevel];
               CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[nextLevel]];
               CarMenuScreen.startRace(CarData.raceType);
            }

            StringBuilder levelText = new StringBuilder();
            levelText.append(CarData.currentMap);
            SdkManager.logEvent("game_type", "game_saidao", levelText.toString());
         }
      }

      // Modes 1, 2 and 3 each restart with the player's car on a map picked by
      // GameState.randomInt(5, 10). Mode 1 also resets rank, AI state and score and fixes
      // speedFactor at 1.15.
      if(CarData.mode == 1) {
         CarData.carId = CarResourceLoader.carIndex;
         CarResourceLoader.rank = 7;
         CarResourceLoader.aiState = 1;
         CarResourceLoader.baseScore = 0;
         CarData.speedFactor = 1.15D;
         CarData.raceType = 1;
         CarData.mode = 1;
         CarData.currentMap = GameState.randomInt(5, 10);
         CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
         openResultScreen();
         CarMenuScreen.startRace(CarData.raceType);
      }

      if(CarData.mode == 2) {
         CarData.carId = CarResourceLoader.carIndex;
         CarData.raceType = 2;
         CarData.mode = 2;
         CarData.currentMap = GameState.randomInt(5, 10);
         CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
         openResultScreen();
         CarMenuScreen.startRace(CarData.raceType);
      }

      if(CarData.mode == 3) {
         CarData.carId = CarResourceLoader.carIndex;
         CarData.raceType = 3;
         CarData.mode = 3;
         CarData.currentMap = GameState.randomInt(5, 10);
         CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
         openResultScreen();
         CarMenuScreen.startRace(CarData.raceType);
      }

   }

   private static void showQuitDialog() {
      String message = "游戏暂停中,是否退出比赛?";
      // Online races use a warning that quitting counts as a loss.
      if(GameState.onlineMode == 1) {
         message = "中途退出比赛，将按失败处理";
      }

      if(gameState == 2 && CarResourceLoader.getStage() == 1) {
         // Sets aiState 5, the state onPause also uses before showing this dialog; onPause's guard
         // skips races already in that state.
         CarResourceLoader.aiState = 5;
      }

      alertDialog = new GameEngine(context, "提示", message, "退出比赛", quitListener, "继续游戏", continueListener);
      alertDialog.setCancelable(false);
      if(!alertDialog.isShowing()) {
         alertDialog.show();
      }

   }

   /**
    * Starts the jump activity only when coinBonus is above 55. Before that it saves the menu
    * state, map, car and race type into GameState and drops the dialog reference.
    */
   private static void openResultScreen() {
      if(CarResourceLoader.coinBonus > 55) {
         alertDialog = null;
         GameState.savedMenuState = CarMenuScreen.currentState;
         GameState.savedLevel = CarData.currentMap;
         GameState.savedCar = CarResourceLoader.carIndex;
         GameState.savedRaceType = CarData.raceType;
         Intent intent = new Intent();
         intent.setClass(context, jump.class);
         context.startActivity(intent);
      }
   }

   /** Draws the current screen again (GameMessageHandler 101, after the first career race's reward). */
   public final void refresh() {
      this.requestRender();
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean newUnlock = true;
      // During a race with aiState 1: DPAD_LEFT, A and Q steer by -30; DPAD_RIGHT, P, Z and W
      // steer by +30; Back with scan code 305, Space and Enter send event 100 to baseModel. Each
      // of these returns true and consumes the key.
      if(gameState == 2 && CarResourceLoader.aiState == 1) {
         if(keyCode != 21 && keyCode != 29 && keyCode != 45) {
            if(keyCode == 22 || keyCode == 44 || keyCode == 54 || keyCode == 51) {
               CarResourceLoader.cameraTargetPending = 30.0F;
               return newUnlock;
            }

            if(keyCode == 4 && event.getScanCode() == 305 || keyCode == 62 || keyCode == 66) {
               CarResourceLoader.baseModel.onEvent("", 100);
               return newUnlock;
            }
         } else {
            CarResourceLoader.cameraTargetPending = -30.0F;
            return newUnlock;
         }
      } else if(keyCode == 4 && gameState == 3 && !CarMenuScreen.boxOpening) {
         if(CarMenuScreen.getGameMode() == 4) {
            try {
               SdkHelper.getInstance(context, GameState.sdkChannel);
               SdkHelper.exit();
            } catch (Exception e) {
            }

            Moto3DActivity.instance.finish();
            MusicPlayer.getInstance().setVolume(0.0F, 0.0F);
            Intent startIntent = new Intent(context, index.class);
            context.startActivity(startIntent);
            SaveData.save();
         } else if(CarMenuScreen.itemPurchasing) {
            CarMenuScreen.itemPurchasing = false;
         } else {
            CarMenuScreen.itemPurchasing = true;
            menuScreen.onStateChanged(4);
         }

         return false;
      }

      // && binds tighter than ||, so Home and Back act in every state but Menu only during a race.
      if(keyCode == 3 || keyCode == 4 || keyCode == 82 && gameState == 2) {
         // On finish screens (stage 2 or 3) the key saves the result instead of opening the quit
         // dialog.
         if(gameState == 2 && (CarResourceLoader.getStage() == 2 || CarResourceLoader.getStage() == 3)) {
            recordRaceResult();
            exitPending = 0;
            return false;
         }

         if(gameState != 3) {
            showQuitDialog();
         } else if(!CarMenuScreen.repairInProgress && GameState.onlineMode == 0) {
            if(CarMenuScreen.currentState == 10) {
               CarMenuScreen.exitToIndex(context);
            } else {
               menuScreen.goBack();
            }
         }
      }

      return false;
   }

   @Override
   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean newUnlock = true;
      if(gameState == 2 && CarResourceLoader.aiState == 1) {
         // A key release clears steering only if it matches the direction its press set, so
         // releasing left while right is held keeps the right turn.
         if((keyCode == 21 || keyCode == 29 || keyCode == 45) && CarResourceLoader.cameraTargetPending == -30.0F) {
            CarResourceLoader.cameraTargetPending = 0.0F;
            return newUnlock;
         }

         if((keyCode == 22 || keyCode == 44 || keyCode == 54 || keyCode == 51) && CarResourceLoader.cameraTargetPending == 30.0F) {
            CarResourceLoader.cameraTargetPending = 0.0F;
            return newUnlock;
         }
      }

      if(keyCode == 4) {
         if(CarResourceLoader.getStage() != 2) {
            if(CarResourceLoader.getStage() != 3) {
               return false;
            }
         }

         if(gameState == 2) {
            return false;
         }
      }

      return false;
   }

   @Override
   public final void onPause() {
      super.onPause();
      // The game auto-pauses and asks to quit only for a running race: aiState not 5, 2 or 3,
      // coinBonus below 25 and no alert state set.
      if(gameState == 2 && CarResourceLoader.aiState != 5 && CarResourceLoader.aiState != 2 && CarResourceLoader.aiState != 3 && CarResourceLoader.coinBonus < 25 && CarResourceLoader.alertState == -1) {
         CarResourceLoader.aiState = 5;
         showQuitDialog();
      }

   }

   @Override
   public final void onSensorChanged(SensorEvent sensorEvent) {
      if(CarResourceLoader.controlMode == 0) {
         // Locks on the view so the accel and prevAccel update happens as one step.
         synchronized(this) {
            float tiltValue = sensorEvent.values[1];
            float rawAccel;
            // The reading is scaled by -10, and values past ±90 are folded back; e.g. a reading of
            // -9.5 gives 95, which becomes 85.
            rawAccel = -tiltValue * 10.0F;
            if(rawAccel > 90.0F) {
               rawAccel = 180.0F - rawAccel;
            }

            if(rawAccel < -90.0F) {
               rawAccel = -180.0F - rawAccel;
            }

            this.prevAccel = this.accel;
            this.accel = rawAccel;
            // Average small changes with the previous reading to smooth steering
            if(Math.abs(rawAccel - this.prevAccel) < 1.5D) {
               // Example: previous 20 and new 21 differ by 1, so the value becomes 20.5 and
               // cameraTarget becomes -30.75.
               rawAccel = 0.5F * (this.prevAccel + rawAccel);
            }

            CarResourceLoader.cameraTarget = -rawAccel * 1.5F;
         }
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      switch(event.getAction()) {
      // MotionEvent DOWN (0) and MOVE (2) go to dispatchTouch; UP (1) is scaled the same way and
      // handled below.
      case 0:
      case 2:
         dispatchTouch(event.getX(), event.getY());
         break;
      case 1:
         float x = event.getX();
         float y = event.getY();
         float nx = (x * 800.0F) / (float)GameScreen.screenWidth;
         float ny = (y * 480.0F) / (float)GameScreen.screenHeight;
         if(gameState == 3) {
            menuScreen.handleTouch(nx, ny, context);
         } else if(gameState == 2) {
            // Finish screen in track mode: tapping the 510–750 by 310–380 box opens recharge when
            // brakeForce is above 0. The bottom row starting at y 400 has back (x 160–225) and
            // retry or next (x 570–650).
            if(CarData.mode == CarData.modeTrack && (CarResourceLoader.getStage() == 2 || CarResourceLoader.getStage() == 3)) {
               if(nx >= 510.0F && nx <= 750.0F && ny >= 310.0F && ny <= 380.0F && CarResourceLoader.brakeForce > 0) {
                  showRechargeDialog();
               } else if(ny >= 400.0F) {
                  if(nx >= 160.0F && nx <= 225.0F) {
                     if(CarResourceLoader.nextCarIndex != -1) {
                        // A pending car choice takes effect only when the current car's "car"
                        // entry is missing or not positive; either way the pending index is
                        // cleared.
                        if(SaveData.getInt("car" + CarResourceLoader.carIndex, -1) <= 0) {
                           CarResourceLoader.carIndex = CarResourceLoader.nextCarIndex;
                        }

                        CarResourceLoader.nextCarIndex = -1;
                     }

                     resetRace();
                     gameState = 3;
                     CarMenuScreen.enterMenu();
                     GameState.menuState = 88;
                  } else if(nx >= 570.0F && nx <= 650.0F) {
                     // Below stage 3 and off map 0 this replays the same race; otherwise it moves
                     // to the next stage. Either way, an abrade_car value of 500 or more sends the
                     // player to menu state 4 instead. The threshold appears in several places and
                     // must change in all of them.
                     if(CarResourceLoader.getStage() != 3 && CarData.currentMap != 0) {
                        if(SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) >= 500) {
                           gameState = 3;
                           menuScreen.onStateChanged(4);
                           resetRace();
                           CarMenuScreen.enterMenu();
                        } else {
                           GameState.autoNext = 0;
                           openResultScreen();
                           CarMenuScreen.startRace(CarData.raceType);
                        }
                     } else if(SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) >= 500) {
                        gameState = 3;
                        menuScreen.onStateChanged(4);
                        resetRace();
                        CarMenuScreen.enterMenu();
                     } else {
                        startNextStage();
                     }
                  }
               }
            }

            // This block also runs after the track-mode block; the modeTrack checks inside keep
            // the two button sets apart.
            if(CarResourceLoader.getStage() == 2 || CarResourceLoader.getStage() == 3) {
               // The wide bottom strip opens recharge only offline, below privilege level 4, and
               // outside gold and track modes.
               if(nx >= 160.0F && nx <= 520.0F && ny >= 400.0F && GameState.onlineMode == 0 && GameState.privilegeLevel < 4 && CarData.mode != CarData.modeGold && CarData.mode != CarData.modeTrack) {
                  showRechargeDialog();
               }

               if(ny >= 310.0F && ny <= 390.0F && (GameState.onlineMode == 0 || CarData.mode == CarData.modeOnline)) {
                  if(nx >= 140.0F && nx <= 250.0F && CarData.mode != CarData.modeTrack) {
                     if(CarResourceLoader.nextCarIndex != -1) {
                        if(SaveData.getInt("car" + CarResourceLoader.carIndex, -1) <= 0) {
                           CarResourceLoader.carIndex = CarResourceLoader.nextCarIndex;
                        }

                        CarResourceLoader.nextCarIndex = -1;
                     }

                     resetRace();
                     gameState = 3;
                     CarMenuScreen.enterMenu();
                     GameState.menuState = 88;
                  }

                  // Retrying a gold race is limited by checkSdGoldTime; a refusal sends handler
                  // message 23.
                  if(nx >= 350.0F && nx <= 440.0F && CarData.mode == CarData.modeGold) {
                     if(CarMenuScreen.checkSdGoldTime()) {
                        CarMenuScreen.startRace(CarData.raceType);
                        SaveData.putLong("sd_gold_time", Long.valueOf(System.currentTimeMillis()));
                     } else {
                        CarMenuScreen.handler.sendEmptyMessage(23);
                     }
                  }

                  if(nx >= 570.0F && nx <= 680.0F) {
                     // Online, the right button asks for a rematch only when the session is not
                     // busy and ready; if it is not ready, UI message 6 is sent.
                     if(CarData.mode == CarData.modeOnline) {
                        if(!GameState.onlineSession.isBusy()) {
                           if(GameState.sessionReady) {
                              GameState.waiting = false;
                              GameState.currentOnlineScreen = GameState.onlineMatchScreen;
                              GameSession.rematch();
                           } else {
                              CarResourceLoader.uiHandler.sendEmptyMessage(6);
                           }
                        }
                     } else if(GameState.entryMode != GameState.activityEntryMode) {
                        if(CarData.mode != CarData.modeTrack) {
                           // Mode 3 always advances; other modes use the same replay, next and
                           // wear rules as the track-mode buttons.
                           if(CarData.mode != 3) {
                              if(CarResourceLoader.getStage() != 3 && CarData.currentMap != 0) {
                                 if(SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) >= 500) {
                                    gameState = 3;
                                    menuScreen.onStateChanged(4);
                                    resetRace();
                                    CarMenuScreen.enterMenu();
                                 } else {
                                    GameState.autoNext = 0;
                                    openResultScreen();
                                    CarMenuScreen.startRace(CarData.raceType);
                                 }
                              } else if(SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) >= 500) {
                                 gameState = 3;
                                 menuScreen.onStateChanged(4);
                                 resetRace();
                                 CarMenuScreen.enterMenu();
                              } else {
                                 startNextStage();
                              }
                           } else {
                              startNextStage();
                           }
                        }
                     } else if(GameState.hasNextEvent()) {
                        CarMenuScreen.enterGameWithoutActivity();
                     } else {
                        CarResourceLoader.uiHandler.sendEmptyMessage(9);
                     }
                  }
               }

               if(nx >= 600.0F && nx <= 680.0F && ny >= 390.0F && CarData.mode == 3) {
               }
            } else {
               // Before the finish screen, taps go to the race's own handler.
               race.handleTouch(nx, ny, context);
            }
         }
      }

      // Returns true for every action, so the view consumes all touch events.
      return true;
   }
}
