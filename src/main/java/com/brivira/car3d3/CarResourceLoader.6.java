package com.brivira.car3d3;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.ResultCallback;
import com.brivira.car3d3.engine.font.FontManager;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.vehicle.Car;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.jallatro.sdk.promo.EventManager;
import java.util.Random;

/**
 * Result screen after a race. Most of its state is static so the handlers and click listeners can
 * read and change it.
 */
public final class CarResourceLoader extends GameScreen {
	
	public static ResultCallback loseCallback;
	public static ResultCallback shopScene;
	static ResultCallback resultCallback;
	static Toast infoToast;
	public static long timestamp;
	public static int selectedIndex = -1;
	public static Handler uiHandler = new GameMessageHandler();
	
	static View.OnClickListener confirmDismissListener = new ConfirmDismissListener();
	static View.OnClickListener backListener = new BackClickListener2();
	static View.OnClickListener nextListener = new NextClickListener();
	static View.OnClickListener menuListener = new MenuClickListener();
	static View.OnClickListener shopListener = new ShopClickListener2();
	static View.OnClickListener rankListener = new RankClickListener();
	static View.OnClickListener shareListener = new ShareClickListener();
	
	public static int bonusCoins = 0;
	public static int coinCount2 = 0;
	public static int bonusCount = 0;
	static boolean[] flagStates = {false, false};
	public static boolean finished;	//true:已经结束,false:未结束
	public static int gameMode;	//模式id 
	public static Car baseModel;	//玩家车
	public static int rank;	//排名
	public static int baseScore;	//玩家基础分
	public static int aiState;
	public static int carIndex;
	public static int lastPurchase;
	public static int displayScore;
	public static int frameTick2;
	public static int frameIndex;
	public static int hudAlpha;
	public static int ghostIndex;
	public static String shareTextA;
	public static String shareTextB;
	public static String shareTextC;
	public static boolean initialized;
	public static int hitCount;
	public static int missCount;
	public static int comboIndex;
	public static int comboCount;
	public static int maxCombo;
	public static int frameCounter2;  //下面的胜利标志用
	public static int bonusMoney;
	public static boolean canContinue;
	public static boolean isBusy;
	public static boolean isRaining;
	public static int expectedState;	//预计胜利状态
	static int coinsEarned;
	
	public static int goldMax;
	public static int goldTarget;	
	public static int goldCounter;
	public static int displayGold;
	public static int doubleReward;
	
	long lastTickTime;
	boolean unranked;
	private BackgroundLayer backgroundLayer;
	
	Runnable delayedHideTask = new DelayedHideTask(this);
	Runnable delayedShowTask = new DelayedShowTask(this);
	Runnable spawnTask = new TickTask(this);
	
	int[] currentValues = new int[7];
	int[] scoreTable = new int[8];
	int totalSeconds = 0;
	int bestScore = 0;
	String label = "";
	boolean isStatusShown = false;
	int dialogCount = 0;
	
	float keyRight = 0.0f;
	
	Handler delayHandler = new Handler();
	
	boolean active = true;
	int actionCount = 0;
	int baseBonus = 0;  
	
	int dataStart = 1;
	int dataStepOne = 0;
	int dataStepTwo = 0;
	
	/**
	 * Runs every frame while the result screen is up. The block guarded by initialized does the
	 * one-time scoring and payout; everything after it redraws and advances the animations.
	 */
	private void showResult() {  //结果画面
		finished = true;
		baseModel.enginePower = 0.0F;
		isBusy = false;

		if(GameState.resultShownTime == 0) {
			GameState.resultShownTime = System.currentTimeMillis();
		}
		
		GameSurfaceView.recordRaceResult();
		// Captured before any scoring, so the formulas below use the score as it was when the race
		// ended.
		int tempInt = baseScore;
		
		int levelId;
		if (CarData.currentMode == CarData.modeCareer) {
			levelId = CarData.careerLevel;
		} else {
			levelId = CarData.worldLevel;
		}
		int modeId = CarData.stageId;
		
		if (!initialized) {
			MusicPlayer.stop();
			
			ghostIndex = -2;
			displayGold = 0;
			
			// Snapshot of the multiplier level used to pay the original reward; it is compared
			// with the live level on every later call to detect a change.
			dialogCount =  GameState.multiplierLevel;

			if (SaveData.getInt("abrade_car" + carIndex, 0)>=400) {
				uiHandler.sendEmptyMessage(5);
			}
			
			if(GameState.multiplierLevel >=0 && actionCount>5)
			{
				uiHandler.sendEmptyMessage(7);
			}
			
			if (CarData.currentMode == CarData.modeCareer) {

				int cars = SaveData.getInt("aodicar_shiyong", 0);

				// The counter only advances while it is 15 or less. At 2, 5, 8, 11 and 14 it
				// advances and also resets this car's wear; otherwise it advances only when the
				// player is not first.
				if (cars <=15) {
					if(cars==2 || cars==5 || cars==8 || cars==11 || cars==14 ){
						cars = cars+1;
						SaveData.putInt("aodicar_shiyong", cars);
						SaveData.putInt("abrade_car" + carIndex, 0);
						uiHandler.sendEmptyMessage(10);
					} else {
						if(rank>1){
							uiHandler.sendEmptyMessage(2020);
							cars = cars+1;
							SaveData.putInt("aodicar_shiyong", cars);
						}
					}
				}
				// selectedIndex is static and starts at -1, so message 101 is sent at most once
				// per process.
				if(selectedIndex == -1){
					selectedIndex++;
					uiHandler.sendEmptyMessage(101);
				}
			}
					
			active = false;
			this.hitCount = GameSurfaceView.elapsedMinutes;
			this.missCount = GameSurfaceView.elapsedSeconds;
			// Key is built from level and mode; for example, level 3 in mode 0 reads "score3_0".
			// Champion and survival modes override it with their own keys.
			this.bestScore = SaveData.getInt("score" + levelId + "_" + CarData.currentMode, 0);
			
			if (gameMode == CarData.modeChampion) {
				this.bestScore = SaveData.getInt("zhengba", 0);
			} else if (gameMode == CarData.modeSurvival) {
				this.bestScore = SaveData.getInt("shengcun", 0);//生存模式
			}
			
			// For example, 2 minutes and 15 seconds gives 135.
			this.totalSeconds = this.hitCount*60 + this.missCount; //总秒数 

			this.shareTextA = "over_star_2";
			this.shareTextB = "over_star_2";
			this.shareTextC = "over_star_2";

			this.frameCounter2 = 0;
			this.hudAlpha = 0;
			bonusMoney = 0;
			canContinue = true;
			
			this.lastTickTime = Math.round(Math.random()*555d + 65000d);
			
			coinsEarned = coinCount2;

			if (CarData.currentMode == CarData.modeCareer) {
                bonusMoney = 0;
                ScoreTable model = new ScoreTable();
                if(gameMode == CarData.modeCareer && GameState.raceType != GameState.coinRaceType)
                {
                    if(rank == 1)
                    {
                        // The reward row is one past the level and the column is the rank; for
                        // example, careerLevel 2 with rank 1 reads rewards[3][1] and pays ten
                        // times that.
                        levelId++;
                        bonusMoney = model.rewards[levelId][1] * 10;
                    }
                    else if(rank == 2)
                    {
                        levelId++;
                        bonusMoney = model.rewards[levelId][2] * 10;
                    }
                    else if(rank == 3)
                    {
                        levelId++;
                        bonusMoney = model.rewards[levelId][3] * 10;
                    }
                    // Keeps the unmultiplied reward so the multiplier difference can be recomputed
                    // later and shown as "base xN".
                    baseBonus = bonusMoney;
                    // Levels 0..4 map to factors 2, 4, 6, 8 and 10, and dataStart records the
                    // factor. Any other level leaves the reward unmultiplied.
                    if(GameState.multiplierLevel >= 0)
                    {
                        if(dialogCount == 0)
                        {
                            bonusMoney = bonusMoney * 2;
                            dataStart = 2;
                        }
                        else if(dialogCount == 1)
                        {
                            bonusMoney = bonusMoney * 4;
                            dataStart = 4;
                        }
                        else if(dialogCount == 2)
                        {
                            bonusMoney = bonusMoney * 6;
                            dataStart = 6;
                        }
                        else if(dialogCount == 3)
                        {
                            bonusMoney = bonusMoney * 8;
                            dataStart = 8;
                        }
                        else if(dialogCount == 4)
                        {
                            bonusMoney = bonusMoney * 10;
                            dataStart = 10;
                        }
                    }
                }
            } else {
                bonusMoney = 0;
            }
			// Doubling is applied after the multiplier; when the mode is not career, bonusMoney is
			// already 0, so nothing changes.
			if(EventManager.isRenwuStarted()){
				bonusMoney *= 2;
			}
			
			// Career mode goes through chargeEntry on both win and loss; other modes add
			// bonusMoney to money only on a win.
			if (aiState == expectedState) {	//真正的胜利者
				if (gameMode == CarData.modeCareer) {
					chargeEntry();
				} else {
					SaveData.putInt("money", SaveData.getMoney() + bonusMoney);
				}
				shopScene.onResult();
			} else {
				if (gameMode == CarData.modeCareer) {
					chargeEntry();
				}
				
				loseCallback.onResult();
			}
			
			// Time bonus is the seconds under 150, floored at 0; for example, 135 s gives 15.
			int temp = 150 - this.totalSeconds;
			if (temp <= 0) temp = 0;
			if(gameMode == 0 || gameMode == CarData.modeSpecial) {
				// Random factors mean two finishes with the same inputs can score differently. For
				// example, level 2, car 1, no wear, 10 coins, 15 s left and base 1000 gives about
				// 2×2050 + 2250 + 10×75 + 7500 + 1000. Negative results are clamped to 0.
				int lastInt2 = (CarData.careerLevel*SaveData
						.randomInt(2000, 2100) + carIndex*SaveData.randomInt(2200, 2300)
						- bonusCoins*SaveData.randomInt(50, 100) + coinCount2*SaveData.randomInt(50, 100)
						+ temp * 500 + tempInt);
				
				if(lastInt2 <= 0) {
					lastInt2 = 0;
				}
				System.out.println("关卡"+CarData.careerLevel);
				System.out.println("车ID"+carIndex);
				System.out.println("磨损"+bonusCoins);
				System.out.println("金币"+coinCount2);
				System.out.println("时间"+temp);
				this.comboIndex = lastInt2;
			}
			if (gameMode == 1) {
				// Not clamped, so this can be negative when tempInt exceeds temp*120.
				this.comboIndex = temp * 120 - tempInt;
			}
			if (gameMode == 2) {
				this.comboIndex = baseScore / 5;
			}
			
			if (gameMode == CarData.modeChampion) {
				// Fallback score when nothing positive was computed: 120000 minus 1000 per second
				// plus 0..999. For example, 90 s gives 30000 plus the random part. Only the
				// displayed value is clamped at 0; purchaseItem receives the unclamped sum.
				if (this.comboIndex <= 0) {
					Random localRandom = new Random();									
					this.maxCombo = 120000 - this.totalSeconds * 1000;
					this.comboCount = localRandom.nextInt(1000);
					this.comboIndex = this.maxCombo + this.comboCount;
					this.comboIndex = (this.comboIndex >= 0 ? this.comboIndex
							: 0);
					
					GameSurfaceView.purchaseItem(this.maxCombo
							+ this.comboCount);
				}
			}
			
			if (gameMode == CarData.modeGold) {
				uiHandler.sendEmptyMessage(17);
				
				// Keeps the highest gold-mode haul ever earned.
				if(coinsEarned > SaveData.getInt("goldsd_getmoney", 0)){
					SaveData.putInt("goldsd_getmoney", coinsEarned);
				}
			}
			
			EffectPlayer.play(EffectPlayer.resultEffect);
			// Set only after all one-time work, so the block above runs once for as long as this
			// flag stays true.
			initialized = true;
		}
			
		// 奖励倍数改变后, 按新倍数补算金币差额
		if (dialogCount != GameState.multiplierLevel) {
			int oldModelF = this.scaleByLevel(baseBonus, this.dialogCount);
			int oldMoney = this.scaleByLevel(coinsEarned, this.dialogCount);
			int newModelF = this.scaleByLevel(baseBonus, GameState.multiplierLevel);
			int newMoney = this.scaleByLevel(coinsEarned, GameState.multiplierLevel);
			int costMoney = newModelF + newMoney - (oldModelF + oldMoney);
			if(gameMode == CarData.modeCareer) {
				int addF1 = 0;
				int addF2 = 0;
				if(((Character)GameState.characterList.get(Characters.selected)).getPerk() == Characters.perkScoreBonus) {
					addF1+=(int)(oldModelF * 0.05);
					addF2+=(int)(newModelF * 0.05);
				}
			int addF3 = (int)(((Character)GameState.characterList.get(Characters.selected)).getCoinBonus() * oldMoney); 
			
			int addMoneyF4 = (int)(((Character)GameState.characterList.get(Characters.selected)).getCoinBonus() * newMoney); 
			
			int oldAllMoney = dataStepOne+oldModelF + oldMoney + addF1 + addF3;
			dataStepTwo = dataStepOne+newModelF + newMoney + addF2 + addMoneyF4;
			SaveData.putInt("money", SaveData.getInt("money", 0)
					+ (dataStepTwo - oldAllMoney));
			}else {
				SaveData.putInt("money", costMoney
						+ SaveData.getInt("money", 0));
			}
			dialogCount = GameState.multiplierLevel;
		}
		
		// Fires once per match of goldCounter to goldTarget; setting goldCounter to goldMax
		// afterwards stops it from repeating unless the two are equal. The best record stores the
		// doubled amount.
		if (gameMode == CarData.modeGold
				&& goldCounter == goldTarget) {
			 SaveData.putInt("money", SaveData.getInt("money", 0)+ coinsEarned);
				
		       doubleReward = coinsEarned*2;
				if(doubleReward > SaveData.getInt("goldsd_getmoney", 0)){
					SaveData.putInt("goldsd_getmoney", doubleReward);
				}			 
			 goldCounter = goldMax;
		}
		
		int success = this.totalSeconds;
		if(CarData.currentMode == CarData.modeCareer && (CarData.careerLevel+1)<=21) {
		 int unlockValue = CarData.careerUnlockValue;
		 int level = CarData.careerLevel;
		 int state = SaveData.getInt("sdunlock", -1);
		} 
		
		if(CarData.currentMode == CarData.modeWorld && (CarData.worldLevel+1)<=7) {
			int unlockValue = CarData.worldUnlockValue;
			int level = CarData.worldLevel;
		}
		
		// Past level 21 there is no next career stage to continue to.
		if((CarData.careerLevel+1)>21) {
			canContinue = false;
		}
		
		backgroundLayer.draw(gl, -400, -240);
		if(GameState.raceType == GameState.coinRaceType  || gameMode == CarData.modeGold) {
			drawParticles(gl);
		}

		int rankTemp = 0;
		if (aiState == expectedState) {	//真正的胜利者,显示奖励
			if (gameMode == CarData.modeCareer || gameMode == CarData.modeSpecial) {
				// In career and special modes, first place always earns three stars regardless of
				// score.
				if (this.comboIndex >= 65000 || rank == 1) {
					this.label = "over_win3";
					rankTemp = 3;
				} else if (this.comboIndex < 65000 && this.comboIndex >= 60000) {
					this.label = "over_win2";
					rankTemp = 2;
				} else {
					this.label = "over_win1";
					rankTemp = 1;
				}
			}
			if (gameMode == CarData.modeWorld) {
				if (this.comboIndex >= 60000) {
					this.label = "over_win3";
					rankTemp = 3;
				} else if (this.comboIndex >= 55000 && this.comboIndex < 60000) {
					this.label = "over_win2";
					rankTemp = 2;
				} else {
					this.label = "over_win1";
					rankTemp = 1;
				}
			}
			if (gameMode == CarData.modeSurvival) {
				if (this.comboIndex >= 100000) {
					this.label = "over_win3";
					rankTemp = 3;
				} else if (this.comboIndex >= 80000 && this.comboIndex < 100000) {
					this.label = "over_win2";
					rankTemp = 2;
				} else {
					this.label = "over_win1";
					rankTemp = 1;
				}
			}
			if (gameMode == CarData.modeChampion) {
				if (this.comboIndex >= 80000) {
					this.label = "over_win3";
					rankTemp = 3;
				} else if (this.comboIndex >= 60000 && this.comboIndex < 80000) {
					this.label = "over_win2";
					rankTemp = 2;
				} else {
					this.label = "over_win1";
					rankTemp = 1;
				}
			}
			
			// Gold mode always shows three stars.
			if (gameMode == CarData.modeGold) {
				rankTemp = 3;
			}
			
			// isStatusShown keeps this credit to one time per screen instance, even though the
			// method runs every frame.
			if (!this.isStatusShown) {
				if (aiState == expectedState && GameState.rewardMode == 0) {
					SaveData.putInt("Gmoney", SaveData.getInt("gmoney", -1)
							+ this.bonusMoney);
				}
				
				this.isStatusShown = true;
			}	
		} else {
			if (!this.isStatusShown
					&& aiState != expectedState) {   //失败
				this.label = "over_lost";
				// Survival keeps its score on a loss; the other modes show 0.
				if (gameMode != CarData.modeSurvival)
					this.comboIndex = 0;
			}
			rankTemp = 0;
		}		

		String multiText = "";
		String timeText = "";
		int imageOffsetY = 0;
		
		if (gameMode == CarData.modeGold) {
			imageOffsetY = 80;
		}
		
		// Only levels 0..4 build the "value xN" text; any other non-negative level leaves both
		// strings empty.
		if(GameState.multiplierLevel >= 0 && gameMode != CarData.modeGold) {
			if (GameState.multiplierLevel==0) {
				timeText = coinCount2 + "x2";
				multiText = baseBonus + "x2";
			} else if (GameState.multiplierLevel == 1) {
				timeText = coinCount2 + "x4";
				multiText = baseBonus + "x4";
			} else if (GameState.multiplierLevel == 2) {
				timeText = coinCount2 + "x6";
				multiText = baseBonus + "x6";
			} else if (GameState.multiplierLevel == 3) {
				timeText = coinCount2 + "x8";
				multiText = baseBonus + "x8";
			} else if (GameState.multiplierLevel == 4) {
				timeText = coinCount2 + "x10";
				multiText = baseBonus + "x10";
			}
					
		}  else {
			timeText = "" + coinCount2;
			multiText = "" + bonusMoney;
		}
		
		if(GameState.raceType == GameState.coinRaceType || gameMode == CarData.modeGold) {
			this.label = "over_win1";
		}

		if (gameMode == CarData.modeCareer) {
		
			if(rank == 1) {
				this.sprites.draw("cs_over_win3",	-240, -250);
			} else if(rank == 2) {
				this.sprites.draw("cs_over_win2",	-240, -250);
			} else if(rank == 3) {
				this.sprites.draw("cs_over_win1",	-240, -250);
			} else {
				unranked = true;
				this.sprites.draw("cs_over_lost",	-240, -250);
			}
			this.sprites.draw("jjsh_back_1",
			-500, -170);
			this.sprites.draw("cs_" + this.shareTextA, -85, -100);
			this.sprites.draw("cs_" + this.shareTextB, -25, -100);
			this.sprites.draw("cs_" + this.shareTextC, 35, -100);
			
			this.sprites.draw("jjsh_shijian",
					-200, -120);
			FontManager.drawText(this.gl,
					"0" + '\'' + this.hitCount + '\'' + this.missCount, -85, -110,
					18, 4);
			this.sprites.draw("jjsh_defen",
					-10, -120);
			FontManager.drawText(this.gl, "" + this.comboIndex, 100, -110,	18, 4);
			this.sprites.draw("juese_" + (Characters.selected +1), -380, -100);
			this.sprites.draw("jjsh_jichu", -180, -40);
			this.sprites.draw("jjsh_paiming", -180, -10);
			CarMenuScreen.drawTextRow(multiText, -70, -11,
					"over_");
			this.sprites.draw("jjsh_jinbi", -180, 20);
			CarMenuScreen.drawTextRow(timeText, -70, 18,
					"over_");
			this.sprites.draw("jjsh_teshu", -180, 50);
			CarMenuScreen.drawNumber(dataStepOne, -70, 47, "over_");
			this.sprites.draw("jjsh_cheshoujiacheng", 40, -40);
			if(((Character)GameState.characterList.get(Characters.selected)).getPerk() == Characters.perkScoreBonus) {
				FontManager.drawText(this.gl, "+5%", 60, 0,
						18, 37);
			} else {
				FontManager.drawText(this.gl, "+0%", 60, 0,
						18, 37);
			}
			FontManager.drawText(this.gl, "+" + (int)(((Character)GameState.characterList.get(Characters.selected)).getCoinBonus() * (float) 100) + "%", 60, 30, 18, 37);
			this.sprites.draw("zongjinbi", -230, 80);
			drawLabel(dataStepTwo + "", "cs_ch_");

			this.sprites.draw("line_down",
					-505, 125);
			
			// Levels 0..3 also draw the next reward tier and level 4 draws none. A negative level
			// falls to default and draws the base tier.
			if(GameState.multiplierLevel <= 4)
			{
				switch (GameState.multiplierLevel) {
					case 0:
						this.sprites.draw("summ_zhangx2", 170, -100);
						this.sprites.draw("summ_zhang", 170, -100);
						this.sprites.draw("jiangli_4", 100, 45);
						break;
					case 1:
						this.sprites.draw("summ_zhangx4", 170, -100);
						this.sprites.draw("summ_zhang", 170, -100);
						this.sprites.draw("jiangli_6", 100, 45);
						break;
					case 2:
						this.sprites.draw("summ_zhangx6", 170, -100);
						this.sprites.draw("summ_zhang", 170, -100);
						this.sprites.draw("jiangli_8", 100, 45);
						break;
					case 3:
						this.sprites.draw("summ_zhangx8", 170, -100);
						this.sprites.draw("summ_zhang", 170, -100);
						this.sprites.draw("jiangli_10", 100, 45);
						break;
					case 4:
						this.sprites.draw("summ_zhangx10", 170, -100);
						this.sprites.draw("summ_zhang", 170, -100);
						break;
					default:
						this.sprites.draw("jiangli_2", 100, 45);
						break;
				}
				
			}
			this.sprites.draw("over_ui_0", -270, 130);
			if((aiState == 3 && (CarData.careerLevel+1) < 21)
					|| CarData.careerLevel == 0) {
				// Alternates the highlighted and plain button every 500 ms, based on the wall
				// clock.
				if (System.currentTimeMillis() % 1000 > 500) {   
					this.sprites.draw("over_ui_3_c", 150, 130);						
				} else {
					this.sprites.draw("over_ui_3", 150, 130);
				}
			} else if(aiState == 2 && CarData.careerLevel != 0 ) {
				if (System.currentTimeMillis() % 1000 > 500) {   
						this.sprites.draw("over_ui_4_c", 150, 130);						
				} else {
						this.sprites.draw("over_ui_4", 150, 130);
				}
			}
		} else {
			this.sprites.draw(this.label, -240, imageOffsetY - 150);
			this.sprites.draw(this.shareTextA, -150, imageOffsetY - 240);
			this.sprites.draw(this.shareTextB, -50, imageOffsetY - 260);			
			this.sprites.draw(this.shareTextC, 50, imageOffsetY - 240);			
			this.sprites.draw("over_ui_0", -270, 40);
			
			if(gameMode == CarData.modeChampion) {
			if (System.currentTimeMillis() % 1000 > 500) {   
				this.sprites.draw("over_ui_5_c", 150, 40);						
			} else {
				this.sprites.draw("over_ui_5", 150, 40);
			}	
			} else if(CarData.currentMode == CarData.modeSpecial) {
				
				if(!(GameState.specialMatch == null || GameState.specialMatch.isFinished())){
					if (System.currentTimeMillis() % 1000 > 500) {   
						this.sprites.draw("over_ui_4_c", 150, 40);						
					} else {
						this.sprites.draw("over_ui_4", 150, 40);
					}
				}
			} else {
			if(GameState.raceType != GameState.coinRaceType && gameMode != CarData.modeGold) {
				if((aiState == 3 && (CarData.careerLevel+1) < 21)
						|| CarData.careerLevel == 0) {
					if (System.currentTimeMillis() % 1000 > 500) {   
						this.sprites.draw("over_ui_3_c", 150, 40);						
					} else {
						this.sprites.draw("over_ui_3", 150, 40);
					}
				} 
				if(aiState == 2 && CarData.careerLevel != 0 ) {
					if (System.currentTimeMillis() % 1000 > 500) {   
						this.sprites.draw("over_ui_4_c", 150, 40);						
					} else {
						this.sprites.draw("over_ui_4", 150, 40);
					}
				} 
			} else if(gameMode == CarData.modeGold) {
				this.sprites.draw("over_ui_4", -70, 40);	
				if (System.currentTimeMillis() % 1000 > 500) {
					this.sprites.draw("over_ui_3_c", 150, 40);						
				} else {
					this.sprites.draw("over_ui_3", 150, 40);
				}
			} else if (System.currentTimeMillis() % 1000 > 500) {
				this.sprites.draw("over_ui_4_c", 150, 40);
			} else {
				this.sprites.draw("over_ui_4", 150, 40);
			}
		}
	
			if(GameState.raceType != GameState.coinRaceType && gameMode != CarData.modeGold) {
				this.sprites.draw("over_best", -235, -50);
				this.sprites.draw("over_now", 15, -50);
				this.sprites.draw("over_time", -235, -23);
				this.sprites.draw("over_money", 15, 4);
				this.sprites.draw("over_mosun",  15, -23);
				this.sprites.draw("over_getgold",  -235, 4);
				CarMenuScreen.drawNumber(
						this.bestScore, -125, -50, "over_");
				CarMenuScreen.drawNumber(
						displayScore, 125, -50, "over_");
					CarMenuScreen.drawTextRow(
							this.hitCount + ":" + this.missCount, -125, -23, "over_");
					CarMenuScreen.drawTextRow(multiText, 125, 4,
							"over_");
					CarMenuScreen.drawTextRow("" + SaveData.getInt("abrade_car" + carIndex, 0), 125, -23,
							"over_");
					CarMenuScreen.drawTextRow(timeText, -125, 4, "over_");
				
				if(GameState.multiplierLevel <= 4) {
					switch (GameState.multiplierLevel) {
					case 0:
						this.sprites.draw("summ_zhangx2", 146, -200);
						this.sprites.draw("summ_zhang",  146, -200);
						this.sprites.draw("jiangli_4", -115, 110);
						break;
					case  1:
						this.sprites.draw("summ_zhangx4", 146, -200);
						this.sprites.draw("summ_zhang",  146, -200);
						this.sprites.draw("jiangli_6", -115, 110);
						break;
					case  2:
						this.sprites.draw("summ_zhangx6", 146, -200);
						this.sprites.draw("summ_zhang",  146, -200);
						this.sprites.draw("jiangli_8", -115, 110);
						break;
					case 3:
						this.sprites.draw("summ_zhangx8", 146, -200);
						this.sprites.draw("summ_zhang",  146, -200);
						this.sprites.draw("jiangli_10", -115, 110);
						break;
					case 4:
						this.sprites.draw("summ_zhangx10", 146, -200);
						this.sprites.draw("summ_zhang",  146, -200);
						break;
					default:
						this.sprites.draw("jiangli_2", -115, 110);
						break;
					}					
				}
			} else {
				this.sprites.draw("ch_text", -285, -220);
				if(gameMode == CarData.modeGold){
					// Counts up 512 per frame and holds at coinsEarned once it is reached.
					if(displayGold>=coinsEarned){
						displayGold=coinsEarned;
					}else{
						displayGold += 512;
					}
					if (goldCounter == goldMax) {
						CarMenuScreen.drawTextColumn(
							displayGold + "x2", -220, "ch_");
					} else {
						CarMenuScreen.drawTextColumn(
								"" + displayGold, -220, "ch_");
					}
				} else {
					this.sprites.draw("ch_text", -285, -50);
					
					if(GameState.raceType == GameState.coinRaceType) {
						CarMenuScreen.drawTextColumn(
								timeText, -50, "ch_");
						if(GameState.privilegeLevel > 0){
							this.sprites.draw("over_tequan_3", -135+timeText.length()*40, -150);
						}
					}
				}
			}
			
			if(GameState.raceType != GameState.coinRaceType && gameMode != CarData.modeGold) {
				// Wear from 101 to 499 shows the repair hint; exactly 500 shows the scrapped hint.
				// Values of 100 or less show nothing.
				if(SaveData.getInt("abrade_car" + carIndex, 0) < 500 && SaveData.getInt("abrade_car" + carIndex, 0) > 100 ) {
					this.sprites.draw("mosun_xiuli",
							180, -40);
				} else if(SaveData.getInt("abrade_car" + carIndex, 0) == 500 && SaveData.getInt("abrade_car" + carIndex, 0) > 0) {
					this.sprites.draw("mosun_baofei",
							180, -40);
				}
			} else {
				if(SaveData.getInt("abrade_car" + carIndex, 0) < 500 && SaveData.getInt("abrade_car" + carIndex, 0) > 100 ) {
					this.sprites.draw("mosun_xiuli",
							-140, 100);
				} else if(SaveData.getInt("abrade_car" + carIndex, 0) == 500 && SaveData.getInt("abrade_car" + carIndex, 0) > 0) {
					this.sprites.draw("mosun_baofei",
							-120, 100);
				}
			}
				if(GameState.raceType == GameState.coinRaceType || gameMode == CarData.modeGold) {
					this.sprites.draw("over_jinbi_bg",
							-510, 175);
				}

		}

		// Every 15 frames one more star turns filled, up to rankTemp; for example, three stars are
		// all filled by about frame 45.
		int imgOffset = frameCounter2 % 15;
		  
		frameCounter2++;
		
		if(imgOffset == 0) {			
			hudAlpha = hudAlpha + 1;
		}
		if(hudAlpha <= rankTemp)  {
			if(hudAlpha == 1) {
				shareTextA = "over_star_1";
			}
			if(hudAlpha == 2) {
				shareTextB = "over_star_1";
			}
			if(hudAlpha == 3) {
				shareTextC = "over_star_1";			
			}			

		}
		
		// Keeps the frame counter from growing without bound while the screen stays open.
		if (frameCounter2 > 1000) {
			frameCounter2 = imgOffset *  rankTemp + 1;
		}
		// frameIndex cycles 1..4, advancing every 5 frames.
		int windowId = frameTick2 % 5;
		 
		frameTick2++;
		
		if(windowId == 0) {			
			frameIndex = frameIndex + 1;
		}
		if(frameIndex == 5) {
			frameIndex = 1;
			frameTick2 = 0;
		}
		
		// Score display counts up 218 per frame, then snaps to the final value.
		if(displayScore < comboIndex) {
			displayScore += 218;
		} else {
			displayScore = comboIndex;
		}
		
		// Cancels any pending show or hide task on every frame, so none of them runs while the
		// result screen is drawn.
		try {	
			CarResourceLoader.isRaining = false;			
			delayHandler.removeCallbacks(delayedShowTask);						
			delayHandler.removeCallbacks(delayedHideTask);
		} catch (Exception e4) {
			e4.printStackTrace();
		}
	}
}
