package com.brivira.car3d3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3.app.Settings;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.Sound;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3.engine.font.FontManager;
import com.brivira.car3d3.engine.font.FontSource;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.game.TrackPoint;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.Effects;
import com.brivira.car3d3.scene.Prop3D;
import com.brivira.car3d3.scene.RenderState;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.GameSession;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.LoadingDialog;
import com.jallatro.sdk.Prize;
import com.jallatro.sdk.PrizeManager;
import com.jallatro.sdk.UploadRecord;
import com.jallatro.sdk.Uploader;
import com.jallatro.sdk.promo.EventManager;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.khronos.opengles.GL10;

/**
 * =====================
 * 比赛界面
 * =====================
 */
public final class CarResourceLoader extends GameScreen {
    /**
     * Played at 0.75 volume when the shield item is used from handleTouch; like the other sound
     * effects it is loaded only on the first loadResources call.
     */
    public static Sound shieldSound;
    /**
     * Every racer of the current race: restart stores the rivals at indexes 0 to enemyCount - 1
     * and the player's car at racerCount - 1. reloadTrack rebuilds the race with restart while
     * this is null, and otherwise re-attaches each entry to its track cell.
     */
    public static Car[] carModels;
    public static Car[] rivalsBackup;
    /**
     * Its pitch follows the player's speed on each racing frame, speed / 1.5 clamped to 0.5..2, so
     * speed 1.5 plays at normal pitch.
     */
    public static Sound engineSound;
    /**
     * Played once by showResult when the race ends without a win.
     */
    public static Sound loseSound;
    /**
     * Played at 0.2 volume on each frame that lays a skid mark while no boost is running.
     */
    public static Sound driftSound;
    /**
     * 当前使用的车辆编号
     */
    public static int carIndex;
    static int[] levelFlags;
    /**
     * Track pickups, not rival cars: each entry is a turtle obstacle or a bubble placed by
     * restart. In traffic play and the timed mode, spawn table row i is shown by entry i modulo
     * the array length, and in the endurance duel entry i matches row i of
     * GameState.enduranceSlots.
     */
    public static Car[] enemyModels;
    /**
     * One slot, the reward chest at index 0; it is parked at -100 once picked up, so it is
     * collected once per race.
     */
    public static Car[] chests;
    /**
     * Created by restart only for MODE_FOUR and placed at cell 10.
     */
    public static Car bossCar;
    /**
     * The rival cars, enemyCount of them. loadResources gives it carCount slots on its first call;
     * restart replaces it with a new array sized for the race.
     */
    public static Car[] cars;
    /**
     * reloadTrack adds its non-null entries back to their track cells unless
     * GameState.extrasDisabled is set.
     */
    public static Car[] extraProps;
    /**
     * Played at 0.5 volume in the first three frames of a boost, while boostTick is 0, 1 or 2.
     */
    public static Sound boostSound;
    /**
     * The countdown sounds: count3Sound plays on startStep -3, count2Sound on -2 and count1Sound
     * on -1, each throttled to one play per 600 ms.
     */
    static Sound count1Sound;
    static Sound count2Sound;
    static Sound count3Sound;
    public static Sound winSound;
    public static Sound goSound;
    public static Sound finishSound;
    public static Sound chestSound;
    /**
     * The retry task of the latest scheduleTask call; it is scheduled only when another banner is
     * up.
     */
    static TimerTask pendingTask;
    /**
     * True on frames where updateFrame lays a skid mark, false on the others.
     */
    public static boolean boosting;
    /**
     * A new Timer is created on each scheduleTask call, whether or not a task is scheduled on it.
     */
    static Timer taskTimer;
    public static Toast tipToast;
    public static GameEngine hintLabel;
    /** The offer dialogs of messages 16, 22, 23 and 2020. */
    public static GameEngine loadingTip;
    /** The too-many-collisions warning of message 7. */
    public static ConfirmDialog collisionDialog;
    static View.OnClickListener collisionBuyListener = new CollisionBuyListener();
    static View.OnClickListener collisionCancelListener = new CollisionCancelListener();
    /** Set while the driver selection is open over the menu, so a payment result does not resume a race. */
    public static boolean isBlocked;
    /** Seconds of magnet a purchase gives, as long as the one the item button gives. */
    public static final int unlockCost = 5;
    public static String shareMessage;
    public static String shareTitle;
    public static Dialog activeDialog;
    /**
     * The whole second (System.currentTimeMillis() / 1000) at which the chest banner started; draw
     * keeps the banner until a later second has begun.
     */
    static long chestOpenTime;
    public static long elapsedTime = 0;
    /**
     * Drawn for each used-up wear bar in the mileage HUD, 40 by 4 pixels.
     */
    private static BackgroundLayer fuelEmptyIcon;
    /**
     * The falling coin sprites of the coin-race result screen, each 16 + 6 × index pixels square
     * as loadResources makes them; drawParticles moves them.
     */
    private static BackgroundLayer[] particles;
    public static Context appContext;
    private static BackgroundLayer panelSeven;
    /**
     * Drawn for each wear bar still left in the mileage HUD.
     */
    private static BackgroundLayer duoSprite;
    /**
     * Item icons shown while racing, chosen by baseModel.state: buyPicSprite for itemFourBall,
     * miss2IconSprite for itemDoubleMissile, boostIcon for itemBoost and missileIcon for
     * itemFireball.
     */
    private static BackgroundLayer miss2IconSprite;
    private static BackgroundLayer bronzeItemIcon;
    private static BackgroundLayer buyPicSprite;
    private static BackgroundLayer panelTwo;
    private static BackgroundLayer loadingSprite;
    private static BackgroundLayer boostIcon;
    public static ArrayList activeSprites;
    /**
     * -1 until the first career result screen after a restart, which moves it to 0 and sends
     * message 101 once; restart sets it back to -1.
     */
    public static int selectedIndex = -1;
    /**
     * Dialogs and offers of the race are asked for by message numbers sent here (5, 7, 10, 11, 12,
     * 15, 16, 17, 20, 21, 22, 23, 101 and 2020), so the drawing and update code only posts a
     * number.
     */
    public static Handler uiHandler = new GameMessageHandler();
    /**
     * All listeners are created once at class load and shared by every instance.
     */
    // The offer dialogs' buttons (GameMessageHandler): confirmListener buys the double coins, skipListener the modification.
    public static View.OnClickListener confirmListener = new DoubleCoinsBuyListener();
    public static View.OnClickListener magnetBuyListener = new MagnetBuyListener();
    public static View.OnClickListener doubleCoinsCancelListener = new BuyClickListener();
    public static View.OnClickListener modifyCancelListener = new ModifyCancelListener();
    public static View.OnClickListener extraTimeBuyListener = new ResumeClickListener();
    public static View.OnClickListener skipListener = new SkipClickListener();
    public static int shareCount = 0;
    public static int frameTick = 0;
    /**
     * 比赛模式:对战/计时竞速...
     */
    public static int gameMode = 0;
    /**
     * Set in updateFrame to a time in tenths of a second: at a lap crossing with a rival still
     * ahead, the tenths since the first rival crossed the line; in race and tournament modes while
     * isTouching is set early in the race, the race-clock time at nitroStart. checkpoint and
     * nitroLeft hold the same time as minutes and seconds.
     */
    public static int lapCount = 1;
    /**
     * draw sets it and clears it again in the frame that calls restart, so it is false between
     * frames.
     */
    public static boolean introDone = false;
    /**
     * 碰撞效果是否已触发
     */
    public static boolean[] flagStates = {false, false};
    public static boolean isReplay;
    public static float cameraYaw;
    public static float cameraPitch;
    static float cameraRoll;
    static int countdown;
    static float steerAngle;
    static float tiltAngle;
    /**
     * 当前排名
     */
    public static int rank;
    /**
     * While true, draw skips the intro block and updateFrame changes nothing.
     */
    public static boolean gameOver;
    // 0 重力, 1 触屏
    public static int controlMode;
    /**
     * The sky dome's yaw offset, nudged at each lap crossing; draw eases it back toward 0 by at
     * most 0.5 a frame.
     */
    private static float offsetP;
    /**
     * The sky dome's pitch offset, used only when CarData.version is below 21; it eases back like
     * offsetP.
     */
    private static float offsetR;
    static int trackSlot;
    static int carSlot;
    public static float cameraX;
    public static float cameraY;
    public static float cameraZ;
    public static float cameraDistance;
    private static boolean paused;
    private static int pauseCounter;
    private static int pauseStep;
    private static int pauseFrame;
    private static long pauseStart;
    private static long pauseEnd;
    public static boolean spawningBonus;
    public static boolean pickupCoin;
    public static boolean bonusEnabled;
    private static int fuelMax;
    /**
     * The frameDt updateFrame last received; drawFrame scales the shake decay with it and draw
     * records it at startSteps 1 to 3 to see whether the gravity input moved.
     */
    public static float frameTime;
    /**
     * While true draw skips the HUD; a swipe then marks a transition that stops updateFrame, and
     * the next tap clears it.
     */
    private static boolean isLocked;
    /**
     * Whole seconds of the gold-race clock, compared with GameState.goldTimeLimit to end the race
     * and with bestSecondsRecord to end the magnet.
     */
    public static int elapsedSeconds;
    /**
     * On the result screen showResult stores the race minutes here and the seconds in missCount,
     * both taken from GameSurfaceView.
     */
    public static int hitCount;
    public static int missCount;
    /**
     * The System.currentTimeMillis() value at which the race clock started: 0 until the first
     * racing frame after the countdown, and moved forward by each pause so paused time is not
     * counted.
     */
    private static long lastHitTime;
    public static int coinCount = 0;
    public static int comboCount;
    private static int comboBest;
    static int comboStep;
    static int lastTouchX;
    static int lastTouchY;
    /**
     * Passed to updateFrame as its frameDt each frame; in touch mode draw copies
     * cameraTargetPending into it first.
     */
    public static float cameraTarget;
    /**
     * -30 or 30 from a swipe in touch mode; every tap in touch mode puts it back to 0.
     */
    public static float cameraTargetPending;
    static boolean skidVisible;
    public static int lives;
    static int maxBoosts;
    static int fontSize;
    static boolean dialogShown;
    /**
     * 玩家车
     */
    public static Car baseModel;
    public static Car previewModel;
    public static Car ghostModel;
    public static int coinsTotal;
    /**
     * In race mode, the longest run in seconds spent at the displayed top speed.
     */
    public static int bestLapTime;
    // The race's state: 1 racing (modeEasy), 2 lost (modeHard), 3 won or run to its end (expectedState),
    // 4 requested and loading (modeExpert), 5 paused for a dialog or a hint (modeNormal).
    public static int aiState;
    /**
     * While true updateFrame does nothing; handleSwipe sets it when isLocked and handleTouch
     * clears it.
     */
    private static boolean isTransitioning;
    /**
     * Set when the result screen opens and cleared past career level 21.
     */
    public static boolean canContinue;
    /**
     * Counts the money popups that have finished their rise.
     */
    public static int bonusCount = 0;
    private static int rivalIndex;
    private static int rivalLap;
    private static int rivalRank;
    private static int rivalScore;
    private static int rivalTime;
    public static int[] lapTimes;
    public static int lapIndex;
    public static int itemIndex;
    private static int[] itemCounts;
    private static int[] itemTimers;
    private static long[] itemStartTimes;
    public static int maxLevel;
    public static int currentLevel;
    public static int levelStep;
    public static int levelProgress;
    public static int levelTarget;
    public static int levelStars;
    public static String firstStarImage;
    public static String secondStarImage;
    public static String thirdStarImage;
    public static boolean starsShown;
    public static int highScore;
    public static int bestTime;
    public static int bestRank;
    public static int currentScore;
    public static int currentTime;
    public static int coinsEarned;
    public static int gainValue = 1;
    public static boolean soundEnabled;
    public static float fontOffsetX;
    public static boolean showGuo;
    static int bestScoreRecord;
    static int bestTimeRecord;
    public static int pickupIndex;
    static int pickupIndexSaved;
    static Boolean loadFinished;
    private static long loadStart;
    private static long loadEnd;
    private static boolean loading;
    /**
     * Per-item cooldown flags set when an item is used: index 0 shield, 1 missile, 2 boost. While
     * a flag is set the button only shows the one-second cooldown toast; restart allocates a fresh
     * array.
     */
    public static boolean[] stageFlags;
    /**
     * Set by recordHit; draw turns it into one rising +N wear popup and clears it.
     */
    public static boolean coinSpawnRequested = false;
    static boolean bonusJustAwarded;
    static boolean itemJustUsed;
    public static boolean itemEnabled;
    /**
     * 与敌车发生过碰撞
     */
    public static boolean collided;
    public static boolean effectsOn;
    public static boolean shieldActive;
    public static boolean magnetActive;
    public static boolean nitroActive;
    public static boolean slowActive;
    public static boolean musicOn;
    /**
     * While true draw plays the chest opening animation and its message.
     */
    static boolean chestFound;
    /**
     * Frames since the chest banner started; draw advances it.
     */
    static int chestTimer;
    public static int loseType;
    public static int winType;
    public static int priceCoin;
    public static int priceNitro;
    public static int priceShield;
    public static int priceMagnet;
    public static int priceLife;
    public static int purchaseIndex;
    /**
     * How many falling coin sprites loadResources creates and fills positions for.
     */
    static int maxParticles;
    /**
     * Screen x of each falling coin, from -500 to 499.
     */
    static int[] coinX;
    /**
     * Screen y of each falling coin; it wraps to -250 after passing 480.
     */
    static float[] coinY;
    static int baseLevel;
    public static int nextLevel;
    //可视角数据,决定景物绘制多远
    static int viewHeight;
    /**
     * The three sliding banners of draw: defense, hit and drift. scheduleTask sets one only while
     * the other two are clear, and draw clears it when its slide ends.
     */
    public static boolean bestDefenseShown;
    public static boolean bestHitShown;
    public static boolean bestFloatShown;
    public static int dialogType;
    static int dialogStep;
    static boolean dialogBusy;
    static int dialogDelay;
    static int shakeX;
    static int shakeY;
    public static int currentItem;
    public static int itemAmount;
    public static int itemStep;
    public static int previousItem;
    public static int flashCount;
    public static int flashStep;
    public static int flashTarget;
    public static boolean rewardShown;
    public static boolean rewardTaken;
    public static int defenseBonus;
    public static int attackBonus;
    public static int speedBonus;
    public static int handlingBonus;
    public static int bonusType;
    public static float flashOffset;
    public static int rankChange;
    public static float flashSpeed;
    /**
     * 本轮是否完成标识
     */
    public static boolean finished;
    public int[][] itemGrid;
    /**
     * showResult sets it to a random value from 65000 to 65555 on the first result frame; restart
     * zeroes it.
     */
    static long lastTickTime;
    int tickCount;
    long tickStart;
    TimerTask tickTask;
    Timer tickTimer;
    int altitude;
    public boolean chestTaken;
    /**
     * Read from the saved key tech_gameHJ when the screen is constructed; drawStatusBar picks the
     * gold-race tip by it, and draw opens that tip only while it is 0 or below.
     */
    int hjStage = SaveData.getInt("tech_gameHJ", 0);
    boolean boostStarted = false;
    private BackgroundLayer guoSprite;
    private BackgroundLayer backgroundLayer;
    private BackgroundLayer guoSpriteBack;
    private BackgroundLayer panelTwelve;
    /**
     * The tutorial timers posted on delayHandler: delayedHideTask 10 s after a tutorial hint
     * opens, delayedShowTask 5 s after one closes, and skidTask 2 s after the tutorial magnet
     * starts. showResult removes the first two.
     */
    Runnable delayedHideTask = new DelayedHideTask(this);
    Runnable delayedShowTask = new DelayedShowTask(this);
    Runnable skidTask = new SkidTask(this);
    /**
     * The result banner's sprite name, over_win1 to over_win3 or over_lost.
     */
    public String label = "";
    public int targetLives = 0;
    int[] currentValues = new int[7];
    int[] scoreTable = new int[8];
    /**
     * The race time in seconds on the result screen, minutes × 60 + seconds; 150 minus it gives
     * the time bonus.
     */
    int totalSeconds = 0;
    /**
     * The stored best score of this level and mode (or of the champion or survival mode) shown
     * beside the new score.
     */
    int bestScore = 0;
    String dialogText = "";
    boolean isStatusShown = false;
    String loadMessage = "";
    int dialogIndex = 0;
    /**
     * Set when draw switches to touch control because tilt gave no input; the notice is drawn
     * before startStep 6 and the flag is cleared from startStep 7.
     */
    boolean isDialogOpen = false;
    /**
     * The multiplier level the result money has been paid for. showResult sets it on the first
     * result frame and pays only the difference when GameState.multiplierLevel later changes.
     */
    int dialogCount = 0;
    /**
     * frameTime recorded at startSteps 1, 2 and 3; all three still 0 at startStep 4 in gravity
     * mode switch control to touch.
     */
    float keyLeft = 0.0F;
    float keyMid = 0.0F;
    float keyRight = 0.0F;
    /**
     * Counts final-lap banner steps; the banner shows while it is 3 or less.
     */
    int finishStage = 0;
    boolean finishFlag = true;
    /**
     * The unit price of the item open in the shop panel, from GameState.itemPrices by loadIndex.
     */
    int itemPrice = 0;
    /**
     * The shop total, itemPrice × buyCount, passed to CarMenuScreen.showBuyItemDialog; price 30
     * and quantity 10 give 300.
     */
    int loadTotal = 0;
    /**
     * The quantity in the shop panel, kept between 1 and 50 by handleTouch.
     */
    int buyCount = 10;
    /**
     * The item slot of the last item button pressed: 0 boost, 1 missile, 4 shield; -1 before one
     * is pressed. draw picks the shop item from it.
     */
    int loadIndex = -1;
    /**
     * The gold-race coin count zero-padded to stageLimit digits, so 37 becomes 00000037.
     */
    String stageMessage = "";
    private long idleTime = 0L;
    int idleCount = 0;
    int idleStep = 1;
    boolean isIdle = false;
    Canvas drawCanvas = new Canvas();
    Paint drawPaint = new Paint();
    /**
     * Frame counters of the money popups, 44 slots; -1 marks a free slot, and a popup ends after
     * 50 frames.
     */
    int[] ballColors = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    int[] ballX = new int[ballColors.length];
    int[] ballY = new int[ballColors.length];
    /**
     * The money amount each popup shows, after the reward multiplier.
     */
    int[] ballSpeed = new int[ballColors.length];
    /**
     * Frame counters of the six wear popups; -1 marks a free slot.
     */
    int[] scoreSlots = {-1, -1, -1, -1, -1, -1};
    int[] scoreSlotX = new int[scoreSlots.length];
    int[] scoreSlotY = new int[scoreSlots.length];
    /**
     * The wear amount each popup shows, taken from gainValue.
     */
    int[] scoreSlotValue = new int[scoreSlots.length];
    int rotateSpeed = 0;
    float zoomFactor = 1.05F;
    /**
     * Timestamps of the tutorial hint: lastZoomTime, lastSpawnTime and eventStartTime are set at
     * GO; the hint waits 1 s after lastZoomTime and closes 10 s after lastSpawnTime, while
     * lastEventTime paces its frames.
     */
    long lastZoomTime = 0L;
    boolean isZooming = false;
    long lastSpawnTime = 0L;
    long lastEventTime = 0L;
    /**
     * True while a control hint is on screen; closing it saves that the hint was seen.
     */
    boolean isEventActive = false;
    long eventStartTime = 0L;
    /**
     * The gravity hint frame, 0 or 1; eventIndex is the touch hint frame, 0 to 5.
     */
    int eventCount = 0;
    public int eventIndex = 0;
    int eventStep = 0;
    /**
     * Tutorial progress read from the saved key tech_game: at 0, 1 and 2 the boost, missile and
     * shield hints open in turn, and the shield button needs 2 or more. draw sets it to 5 outside
     * the race and trial modes.
     */
    int stageCounter = SaveData.getInt("tech_game", 0);
    /**
     * Created on the thread that constructs the screen; the tutorial timers run through it.
     */
    Handler delayHandler = new Handler();
    boolean isDelayed = false;
    /**
     * The chest animation frame, 0 to 5.
     */
    int targetIndex = -1;
    /**
     * Frames drawn since tickMillis last read 0; when it does, the count moves to lastFrameCount
     * and a count under 12 adds one to coinBonus.
     */
    int frameCount = 0;
    int lastFrameCount = 0;
    boolean active = true;
    int targetScore = 0;
    public int itemSlot = -1;
    /**
     * Floats up 2 pixels a frame for 100 frames while chestTaken is set.
     */
    public String rewardMessage = "获得神秘道具！";
    public int rewardCount = 0;
    int rewardStep = 0;
    boolean isRewardShown = false;
    int lastAction = -2;
    int actionStep = 2;
    /**
     * Turtle hits taken without the shield this race; more than five with a multiplier on makes
     * showResult send message 7.
     */
    int actionCount = 0;
    /**
     * Slide positions of the three banners in pixels, 8 per frame, reset to 0 when a banner ends.
     */
    public int defenseOffset = 0;
    public int hitOffset = 0;
    public int floatOffset = 0;
    //解密关卡是否打开
    public boolean isLevelOpen = false;
    int bottomLives = 0;
    /**
     * The lastHitTime saved when a pause begins, -1 when not paused; lastStageTime is when the
     * pause began.
     */
    long lastLevelTime = -1L;
    long lastStageTime = -1L;
    int stageStep = 0;
    String stageText = "";
    /**
     * How many digits the gold-race coin count is padded to.
     */
    int stageLimit = 8;
    /**
     * Seconds of magnet left in the special mode, bestSecondsRecord - elapsedSeconds floored at 0;
     * drawn only when above 0.
     */
    int dataIndex = 0;
    public static boolean dataReady = false;
    /**
     * The 5% perk share of bonusMoney computed by chargeEntry.
     */
    int dataCountOne = 0;
    /**
     * The character's coin bonus on the multiplied coins, computed by chargeEntry.
     */
    int dataCountTwo = 0;
    /**
     * The reward multiplier of the career result, 1 or 2 to 10 by tier; chargeEntry multiplies
     * coinsEarned by it.
     */
    int dataStart = 1;
    /**
     * Money added by the nitro skill: 500 per boost pad until it reaches 2500; it is part of the
     * career total and drawn as the special line.
     */
    int dataStepOne = 0;
    /**
     * The career result's total money, drawn with drawLabel.
     */
    int dataStepTwo = 0;
    /**
     * Minutes, seconds and tenths of the race clock, refreshed each frame while not paused.
     */
    int dataStepThree = 0;
    int dataStepFour = 0;
    int dataStepFive = 0;
    public static Sound accelSound;
    public static Sound goldSound;
    public static int modeSelectIndex = -1;
    /**
     * Accumulates the cell turn offsets moved at each lap crossing; restart zeroes it.
     */
    public static float trackShift;
    /**
     * Set at each lap crossing: true when no rival is ahead of the player after all cars move back
     * by a track length.
     */
    private static boolean isTouching;
    /**
     * Minutes part of the time kept in lapCount; nitroLeft is its seconds part.
     */
    private static int checkpoint;
    public static int nitroLeft;
    /**
     * The moment the lead window began, 0 when none; cleared when no rival has a positive
     * trackPos.
     */
    private static long nitroStart;
    /**
     * When the first rival passed the end of the track this lap, 0 before; cleared at the player's
     * lap crossing.
     */
    private static long firstPassTime;
    /**
     * Ends the race: set on a challenge fall, a lost chase or duel, the end of a mileage run or
     * the gold time limit. While it is set draw stops the car and calls showResult each frame.
     */
    public static boolean crashed;
    /**
     * 本局用时（0.1秒）
     */
    public static int bestSeconds;
    /**
     * Whole minutes of the race clock; brakeForce holds its seconds within the minute, 0 to 59.
     */
    public static int gearIndex;
    public static int brakeForce;
    /**
     * 已完成的圈数
     */
    public static int carLevel;
    /**
     * The clock at the last lap crossing, drawn blinking for the first 3 seconds of the race clock
     * after it in race mode.
     */
    private static int bestTenths;
    private static int bestMinutes;
    private static int bestSecondsPart;
    /**
     * 总圈数
     */
    static int totalLaps;
    /**
     * Frames since the current boost began, or -1 with no boost; while it is 0 or more the ghost
     * and broken copies of the player's car are updated and drawn.
     */
    public static int boostTick = -1;
    /**
     * The boost light frame, 0 to 4; 5 or more ends the light.
     */
    public static int boostFrame;
    public static int ghostIndex = -1;
    /**
     * 累计行驶距离
     */
    static int distanceSum;
    /**
     * Set when the player touches a bubble; draw spends it on one money popup and clears it.
     */
    public static boolean bonusActive;
    /**
     * Set when the shield item is used. While set, turtle and rival hits do not slow the car and
     * the aura copy follows it; the next such hit clears it.
     */
    public static boolean isNight;
    public static int modeNormal = 5;
    public static int modeHard = 2;
    //预计胜利状态
    public static int expectedState = 3;
    /**
     * The number of rival cars, chosen by restart from the track index.
     */
    static int enemyCount;
    /**
     * Set while the magnet runs: nearby pickups drift into the player's lane. It ends when
     * elapsedSeconds passes bestSecondsRecord.
     */
    public static boolean bestTimeReached;
    /**
     * The race time in ms, compared with baseTime, at which the boost ends; -1 once it has ended.
     */
    public static float fadeLevel;
    /**
     * Milliseconds since the race clock started, refreshed each frame while not paused.
     */
    public static int baseTime;
    public static float boostExtraMs;
    int timeOffset;
    /**
     * Sent through Uploader once, when the player touches the prop at targetPropIndex; any
     * exception from the upload is swallowed.
     */
    public UploadRecord uploadRecord;
    public boolean propCollected;
    /**
     * The ssid of the last duel message applied, so a message is applied once even though it stays
     * in GameSession.receivedMessage.
     */
    int lastViewMode;
    /**
     * Index into SceneManager.props of the prop whose pickup triggers the upload; -1 when there is
     * none or it was taken.
     */
    public int targetPropIndex = -1;
    /**
     * The next free slot of SceneManager.skidMarks; marks stop once it reaches the array's length,
     * until restart.
     */
    int skidMarkIndex = 0;
    long recordStartTime = -1L;
    long recordEndTime = -1L;
    public static long lastTime;
    public static int carLane = -1;
    /**
     * The sum of all wear added by recordHit below the cap.
     */
    public static int bonus = 0;
    /**
     * The colour index of most HUD text; fontColorB is used for the mileage label.
     */
    static int fontColorA = 4;
    /**
     * drawStatusBar copies the saved item counts here each frame: rankPosition holds boosts,
     * bestTime missiles, goalY double missiles, goalX mines and bonusPoints shields. handleTouch
     * checks and lowers them when an item is used.
     */
    private static int goalX;
    private static int goalY;
    private static int rankPosition;
    private static int bonusPoints;
    /**
     * The shared array readItemCounts fills and returns; each call overwrites it.
     */
    public static int[] items1 = new int[5];
    public static int raceLevel;
    /**
     * Set at GO to start the tutorial hint timer, and cleared when a hint opens or closes and on
     * each result frame.
     */
    public static boolean isRaining;
    /**
     * Set while a tutorial hint is up; it lets the hinted item button work during the pause.
     */
    public static boolean isConnected;
    // Only ever cleared; nothing reads it (the flag for a tutorial hint is hudVisible).
    public static boolean showData;
    // Unused (the flag for the gold race's hint is isShown).
    public static boolean showHjTip;
    /**
     * When set, the sound icon shows on whatever the saved soundOn flag holds.
     */
    public static boolean musicTempOn;
    public static int modeEasy = 1;
    public static int bestSecondsRecord;
    /**
     * The minimap path from buildLaneTable: one [x, y] pixel per row along the track.
     */
    public int[][] segmentLanes;
    /**
     * The latest delayed item or crash task; each activateItem or playCrashEffect call replaces
     * both fields, and earlier timers still run.
     */
    TimerTask dflTask;
    Timer dflTimer;
    boolean isInSpeed = false;
    public static int deceleration;
    public static int bonusCoins = 0;
    public static boolean isPaused = false;
    /**
     * Sideways camera sway; draw halves it per unit of timeScale.
     */
    public static float cameraZ2;
    static int collisionCount;
    static float viewZ;
    public static int circuitId;
    private static float steerTarget;
    private static float steerCurrent;
    static int phaseA;
    static int phaseB;
    private static int laneDrift;
    private static int posOrigin;
    private static int totalItemWidth;
    private static long speedStart;
    private static long boostStartTime;
    public static boolean busy;
    public static boolean hasBonus;
    public static float horizontalOffset;
    static int dailyCounter;
    private static int selectedItem;
    public static int accelCount;
    static int lastModeIndex;
    static int lastCircuitId;
    public static float camOffset;
    /**
     * True while restart builds the race.
     */
    static boolean isGeneratingLevel;
    /**
     * The track index restart was last called with.
     */
    public static int currentMode;
    static int laneGroupSize;
    public static Car spareModel;
    public static Car backupModel;
    public static int overtakes;
    public static int startDay;
    public static int lastPurchase;
    public static int bestCount;
    public static int countdownStep;
    public static int actionType;
    public static int animationStart;
    public static int boostUses;
    public static boolean bonusReady;
    public static int comboTarget;
    private static long comboStartTime;
    private static long comboEndTime;
    public static boolean showHint;
    public static boolean hintPending;
    public static boolean hintShown;
    static int chestState;
    public static int day;
    public static int dialogTimer;
    public static int racerCount;
    /**
     * The player's own car while a trial car is lent, -1 otherwise.
     */
    public static int nextCarIndex = -1;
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
    public static float eventProgress;
    public static int eventTimer;
    /**
     * The prize fetched in role view on MODE_ONE; its name chooses which prop restart puts on the
     * track.
     */
    public Prize cookie;
    /**
     * The selected car's saved upgrade level; each level raises top speed by 5%.
     */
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
    /**
     * Bubbles placed by restart, capped at GameState.groupSize.
     */
    int bonusPlaced = 0;
    int removalIndex = -1;
    boolean firstFrame = true;
    /**
     * The SceneManager.props index of the prize's prop, -1 when none.
     */
    public int elementIndex = -1;
    int crashCount = 0;
    boolean spawnDone = false;
    /**
     * The two start lanes of layout 4; the player and the rival get one each at random.
     */
    int leftLane = -2;
    int rightLane = 2;
    int dodgeCount = 0;
    public boolean trialAccepted = false;
    int distanceMarks = 0;
    boolean eventTriggered = false;
    int streakCount = 0;
    int streakBest = 0;
    int streakMultiplier = 1;
    int streakTimer = 0;
    int streakBonus = 0;
    /**
     * The career placing reward, its reward-table entry × 10 for ranks 1 to 3, after the tier and
     * event multipliers.
     */
    public static int bonusMoney;
    static Toast infoToast;
    public static long timestamp;
    public static View.OnClickListener magnetCancelListener = new MagnetCancelListener();
    public static View.OnClickListener extraTimeCancelListener = new ShopClickListener2();
    /**
     * Money collected from bubbles this race before the multiplier; showResult reads it as
     * coinsEarned.
     */
    public static int coinCount2 = 0;
    //玩家基础分
    public static int baseScore;
    /**
     * The score shown on the result screen, counting up 218 a frame until it meets comboIndex.
     */
    public static int displayScore;
    public static int frameTick2;
    /**
     * Cycles 1 to 4, one step every 5 frames of the result screen.
     */
    public static int frameIndex;
    /**
     * How many result stars are lit; it rises by 1 every 15 frames.
     */
    public static int hudAlpha;
    /**
     * Sprite names of the three result stars, switched from over_star_2 to over_star_1 as hudAlpha
     * reaches 1, 2 and 3.
     */
    public static String shareTextA;
    public static String shareTextB;
    public static String shareTextC;
    /**
     * Guards the one-time part of showResult; restart clears it.
     */
    public static boolean initialized;
    /**
     * The race score computed by showResult.
     */
    public static int comboIndex;
    public static int maxCombo;
    //下面的胜利标志用
    public static int frameCounter2;
    /**
     * True while the item shop panel is open; draw paints it and handleTouch handles its buttons.
     */
    public static boolean isBusy;
    /**
     * Gold-race bonus counters: when goldCounter equals goldTarget, showResult pays coinsEarned
     * again and sets goldCounter to goldMax, which makes the gold result show x2.
     */
    public static int goldMax;
    public static int goldTarget;
    public static int goldCounter;
    public static int displayGold;
    public static int doubleReward;
    /**
     * Set when a career result has no podium place.
     */
    boolean unranked;
    /**
     * bonusMoney before the multipliers, used to recompute money when the tier changes.
     */
    int baseBonus = 0;
    /**
     * The current and the other control mode's names for the switch dialog.
     */
    public static String playerName;
    public static String playerId;
    public static View.OnClickListener nextClickListener = new FirstChargeCloseListener();
    public static View.OnClickListener backClickListener = new FirstChargeCloseListener();
    /**
     * Set once buildLaneTable has run; draw traces the minimap path only while it is clear.
     */
    public static boolean isLoaded;
    public static int hudState;
    public static int pressedButton;
    /**
     * Lets the boost button work; draw sets it in race or trial mode once stageCounter is above 0.
     */
    public static boolean endingSignal;
    /**
     * True while a tutorial overlay is up; it blocks the control and sound buttons and makes
     * drawStatusBar dim the screen.
     */
    public static boolean hudVisible;
    /**
     * The gold-race tip is open; in the tutorial it also turns the next boost press into a free
     * boost.
     */
    public static boolean isShown;
    /**
     * While it is not null, draw sends message 15 on every frame outside the intro.
     */
    public static LoadingDialog adPlayer;
    /**
     * Countdown sprites: index 0 is GO, and 3, 2 and 1 are cut from the start321 sheet at x 0, 64
     * and 128.
     */
    private static BackgroundLayer[] numberIcons;
    static Context context;
    private static BackgroundLayer missileIcon;
    /**
     * The camera height, eased toward the track height under the car.
     */
    public static float cameraOffset;
    public static boolean isLandscape;
    static int fontColorB = 6;
    /**
     * Grows while the car runs above top speed + 0.2 and decays otherwise; it pulls the camera
     * back and zooms drawFrame.
     */
    public static float cameraLift;
    /**
     * draw's first-frame gate before restart.
     */
    public static boolean hasItem;
    public static int tutorialFlag;
    public static boolean timeFrozen;
    /**
     * The player's distance in cells across laps, used by the minimap.
     */
    static int playerDistance;
    static Boolean firstFrameFlag;
    /**
     * Set while the car is off the road at |laneX| of 50 or more; each such frame above 50 km/h
     * halves the speed.
     */
    static boolean isWaiting;
    public static boolean delayedStartPosted;
    /**
     * Counts the tickMillis cycles that drew fewer than 12 frames.
     */
    public static int coinBonus;
    public static int modeExpert = 4;
    /**
     * While -1, the gold race pauses and sends message 16 in its last 4 seconds.
     */
    public static int alertState = -1;
    public static int bestTimeStart;
    public static int lastLapTime;
    /**
     * Seconds into a race-mode race at which the player first held first place, -1 before.
     */
    public static int firstRecordTime = -1;
    /** Seconds of extra time bought in this race, added to GameState.goldTimeLimit until the next restart. */
    static int extraSeconds;
    int speedUpgrades;
    public static Sound booSound;
    public static Sound missileSound;
    public static Sound explosionSound;
    static Sound fangSound;
    static Sound soundMenu;
    /**
     * Set after the first loadResources; sound effects and the cars array are created only before
     * it.
     */
    static boolean resourcesLoaded;
    static int carCount;
    private BackgroundLayer settingBackground;
    private static BackgroundLayer zoomPanel;
    private static BackgroundLayer rectPanel;
    /**
     * Four texture names made by glGenTextures in loadResources.
     */
    static int[] textureIds;
    /**
     * Decays by 0.6 × frameTime each frame; while above 0.1 the view shakes.
     */
    public static float shakeStrength;
    /**
     * Current shake offset; drawFrame moves the view by 14 times it.
     */
    public static float offsetX;
    public static float offsetY;


    static {
        // Several fields are set twice in this block and the later value stays, so gainValue ends
        // at 0 instead of its initializer of 1, lives at 1, fuelMax at 219 and lastTouchX and
        // lastTouchY at -365.
        isReplay = false;
        cameraYaw = 0.0F;
        cameraPitch = 0.0F;
        cameraRoll = 0.0F;
        countdown = 0;
        steerAngle = 0.0F;
        tiltAngle = 0.0F;
        rank = 0;
        gameOver = false;
        controlMode = 0;
        offsetP = 0.0F;
        offsetR = 0.0F;
        trackSlot = 0;
        carSlot = 0;
        cameraX = 0.0F;
        cameraY = 0.0F;
        cameraZ = 0.0F;
        cameraDistance = 0.0F;
        paused = false;
        pauseCounter = 0;
        pauseStep = 0;
        pauseFrame = 0;
        pauseStart = 0L;
        pauseEnd = 0L;
        spawningBonus = false;
        pickupCoin = false;
        bonusEnabled = false;
        fuelMax = 0;
        frameTime = 0.0F;
        isLocked = false;
        elapsedSeconds = 0;
        hitCount = 0;
        missCount = 0;
        lastHitTime = 0L;
        coinCount = 0;
        comboCount = 0;
        comboBest = 0;
        comboStep = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        cameraTarget = 0.0F;
        cameraTargetPending = 0.0F;
        skidVisible = false;
        lives = 0;
        maxBoosts = 2;
        fontSize = 16;
        dialogShown = false;
        baseModel = new Car();
        previewModel = new Car();
        ghostModel = new Car();
        coinsTotal = 0;
        bestLapTime = 0;
        aiState = 1;
        isTransitioning = false;
        canContinue = false;
        bonusCount = 0;
        rivalIndex = 0;
        rivalLap = 0;
        rivalRank = 0;
        rivalScore = 0;
        rivalTime = 0;
        lapTimes = new int[5];
        lapIndex = 0;
        itemIndex = -1;
        itemCounts = new int[7];
        itemTimers = new int[7];
        itemStartTimes = new long[7];
        maxLevel = 17;
        currentLevel = 0;
        levelStep = 1;
        levelProgress = 0;
        levelTarget = -1;
        levelStars = 5;
        firstStarImage = "over_star_2";
        secondStarImage = "over_star_2";
        thirdStarImage = "over_star_2";
        starsShown = false;
        highScore = 0;
        bestTime = 0;
        bestRank = -1;
        currentScore = 0;
        currentTime = 0;
        coinsEarned = 0;
        gainValue = 0;
        soundEnabled = true;
        fontOffsetX = 0.0F;
        showGuo = false;
        bestScoreRecord = 0;
        bestTimeRecord = 0;
        pickupIndex = -1;
        pickupIndexSaved = 0;
        loadFinished = false;
        loadStart = 0L;
        loadEnd = 0L;
        loading = false;
        stageFlags = new boolean[3];
        coinSpawnRequested = false;
        bonusJustAwarded = false;
        itemJustUsed = false;
        itemEnabled = false;
        collided = false;
        effectsOn = true;
        shieldActive = false;
        magnetActive = false;
        nitroActive = false;
        slowActive = false;
        // Read from the saved setting at class load; restart reads it again for each race.
        musicOn = SaveData.getBoolean("musicOn", true);
        chestFound = false;
        chestTimer = -1;
        loseType = 0;
        winType = 0;
        priceCoin = 1;
        priceNitro = 5;
        priceShield = 2;
        priceMagnet = 4;
        priceLife = 3;
        purchaseIndex = -1;
        maxParticles = 20;
        // particles has a literal length of 20, while coinX and coinY follow
        // maxParticles. All three stay the same length only while maxParticles is 20.
        particles = new BackgroundLayer[20];
        coinX = new int[maxParticles];
        coinY = new float[maxParticles];
        isReplay = false;
        isLocked = false;
        baseLevel = 1;
        nextLevel = baseLevel + 1;
        coinCount = 0;
        countdown = 0;
        fuelMax = 219;
        steerAngle = 0.0F;
        // Copied once; a later change to SceneManager.viewHeight is not seen here.
        viewHeight = SceneManager.viewHeight;
        missCount = 0;
        hitCount = 0;
        elapsedSeconds = 0;
        comboStep = 0;
        comboBest = 0;
        comboCount = 0;
        lastHitTime = 0L;
        paused = false;
        pauseFrame = 0;
        pauseStep = 0;
        pauseCounter = 0;
        pauseStart = 0L;
        pauseEnd = 0L;
        gameOver = false;
        cameraRoll = 0.0F;
        lives = 1;
        skidVisible = false;
        rank = 0;
        offsetP = 0.0F;
        offsetR = 0.0F;
        pickupCoin = false;
        lastTouchY = -365;
        lastTouchX = -365;
        trackSlot = 0;
        carSlot = 0;
        spawningBonus = false;
        bonusEnabled = false;
        controlMode = 0;
        cameraX = 0.0F;
        cameraY = 0.0F;
        cameraZ = 0.0F;
        cameraDistance = 0.0F;
        cameraTargetPending = 0.0F;
        bestTimeRecord = 0;
        bestScoreRecord = 0;
        pickupIndex = -1;
        loadStart = 0L;
        loadEnd = 0L;
        loading = false;
        pickupIndexSaved = 0;
        itemJustUsed = false;
        bonusJustAwarded = false;
        itemEnabled = false;
        nitroActive = false;
        collided = false;
        bestDefenseShown = false;
        bestHitShown = false;
        bestFloatShown = false;
        dialogType = -1;
        dialogStep = 0;
        dialogBusy = false;
        dialogDelay = 20;
        shakeX = 0;
        shakeY = 0;
        currentItem = -1;
        itemAmount = 0;
        itemStep = 1;
        // Takes currentItem's value just above, -1.
        previousItem = currentItem;
        flashCount = 0;
        flashStep = 0;
        flashTarget = -1;
        bestFloatShown = false;
        rewardShown = false;
        rewardTaken = false;
        defenseBonus = 0;
        attackBonus = 0;
        speedBonus = 0;
        handlingBonus = 0;
        bonusType = -1;
        flashOffset = -1.0F;
        rankChange = 0;
        flashSpeed = 500.0F;
        finished = false;
        // A race runs three laps (the final-lap sound and banner come on the third).
        totalLaps = 3;
        // No item button is held down: the item buttons answer only while this is -1.
        pressedButton = -1;
    }


    /**
     * Keeps the context in the static appContext, where loadResources, buildLaneTable and the item
     * toasts find it; a second instance replaces it for both.
     */
    public CarResourceLoader(Context context) {
        appContext = context;
    }


    // Scales the value by the tier's multiplier when the multiplier mode is on.
    private static int scaleByLevel(int value, int tier) {
        // Tiers 0 to 4 multiply by 2, 4, 6, 8 and 10; any other tier returns the value unchanged,
        // and so does any tier while multiplierLevel is negative. Example: 150 at tier 2 gives
        // 900.
        if (GameState.multiplierLevel >= 0) {
            if (tier == 0) {
                value *= 2;
            } else if (tier == 1) {
                value *= 4;
            } else if (tier == 2) {
                value *= 6;
            } else if (tier == 3) {
                value *= 8;
            } else if (tier == 4) {
                value *= 10;
            }
        }
        return value;
    }


    /**
     * Starts the chest banner just as a chest pickup in updateFrame does.
     */
    public static void markStart() {
        chestFound = true;
        chestTimer = 0;
        // In whole seconds, so draw keeps the banner until the clock reaches a later second.
        chestOpenTime = System.currentTimeMillis() / 1000L;
    }


    /**
     * A swipe at screen x, y. In touch mode (controlMode 1) one left of x 400 sets the pending
     * steer target to -30 and one right of it to 30; x exactly 400 changes nothing. draw applies
     * the target on the next frame. Outside touch mode only the isLocked step acts.
     */
    public static void handleSwipe(float x, float y) {
        if (isLocked) {
            isTransitioning = true;
        }
        // Touches on the right-hand button area do not steer the camera.
        if (baseModel.state == 0 || (controlMode == 1 || x <= 640.0F || y <= 176.0F || y >= 304.0F)
                && (controlMode != 1 || x <= 640.0F || y <= 120.0F || y >= 220.0F)) {
            // With baseModel.state 0 the button-area test above is passed by every touch, so every
            // swipe steers.
            if (x < 400.0F && controlMode == 1) {
                cameraTargetPending = -30.0F;
            } else if (x > 400.0F && controlMode == 1) {
                cameraTargetPending = 30.0F;
            }
        }
    }


    // Starts a phase at once, or retries it after 600 ms while another phase is running.
    public static void scheduleTask(int phase) {
        // Phase 0 is the defense banner, 1 the hit banner and 2 the drift banner, which also plays
        // startEffect. A phase starts only while the other two banners are clear; otherwise
        // PhaseTimerTask retries it after 600 ms. A new Timer and task are made on every call,
        // also when the phase starts at once or is unknown.
        taskTimer = new Timer();
        pendingTask = new PhaseTimerTask(phase);
        switch (phase) {
            case 0:
                if (!bestHitShown && !bestFloatShown) {
                    bestDefenseShown = true;
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            case 1:
                if (!bestDefenseShown && !bestFloatShown) {
                    bestHitShown = true;
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            case 2:
                if (!bestDefenseShown && !bestHitShown) {
                    bestFloatShown = true;
                    EffectPlayer.play(EffectPlayer.startEffect);
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            default:
                break;
        }
    }


    /**
     * Draws text as one image per character, named prefix plus the character and spaced 29 pixels
     * from x. "+12" with prefix sdms_ draws sdms_+, sdms_1 and sdms_2 at x, x + 29 and x + 58, so
     * each character needs an image of that name.
     */
    private static void drawText(String text, int x, int y, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            images.draw(prefix + chars[i], i * 29 + x, y);
        }
    }


    /**
     * Like drawText but fixed at x -30, y 89 with a 22-pixel step; showResult draws the career
     * total with prefix cs_ch_, whose digit images loadResources adds.
     */
    private static void drawLabel(String text, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            images.draw(prefix + chars[i], i * 22 - 30, 89);
        }
    }


    /**
     * Draws the sky model under its own rotations, loaded fresh from identity, so the track
     * transform does not move it. Of the three capabilities turned off first, the first two are
     * turned back on at the end. With CarData.version 21 or above the pitch turn is skipped, so
     * pitch and offsetR have no effect there.
     */
    private static void drawSkyDome(GL10 gl, float yaw, float pitch, float roll) {
        gl.glDisable(2929);
        gl.glDisable(3042);
        gl.glDisable(2912);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        if (CarData.version >= 21) {
            gl.glRotatef(offsetP + yaw, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(roll, 0.0F, 0.0F, 1.0F);
        } else {
            gl.glRotatef(offsetR + pitch, 1.0F, 0.0F, 0.0F);
            gl.glRotatef(offsetP + yaw, 0.0F, 1.0F, 0.0F);
            gl.glRotatef(roll, 0.0F, 0.0F, 1.0F);
        }
        gl.glTranslatef(0.0F, 0.6F, 0.0F);
        SceneManager.skyModel.draw(gl);
        gl.glPopMatrix();
        gl.glEnable(3042);
        gl.glEnable(2929);
    }


    /**
     * Returns the race phase aiState for code outside this class.
     */
    public static int getStage() {
        return aiState;
    }



    /**
     * Advances the race one frame; draw calls it with deltaAngle 0 and cameraTarget as frameDt
     * while aiState is racing, lost or won. It spawns traffic, runs the race clock, wraps laps,
     * decides the mode's win or loss, plays the countdown, moves the player with its ghost, aura
     * and broken copies, handles pads, props, pickups, the chest and crashes, and ranks the
     * player. It changes nothing while a transition runs, after gameOver or during a pause
     * (modeNormal).
     */
    private void updateFrame(float deltaAngle, float frameDt) {
        //按刷车表刷新敌车
        if (((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) && GameState.spawnTable != null) {
            // Each spawnTable row i gives the lane in column 1 and the cell in column 2. idx grows
            // on every pass that does not stop the loop, so it equals i and slot is i modulo the
            // model count: with 50 models, row 53 uses model 3.
            int idx = 0;
            for (int i = 0; i < GameState.spawnTable.length; i++) {
                int ePhase = GameState.spawnTable[i][2];
                int slot = idx % enemyModels.length;
                // Only rows from one cell behind to 28 cells ahead of the player, and at cell 20
                // or later, are placed; the loop stops at the first row more than 29 cells ahead,
                // so rows listed after it wait for a later frame.
                if (ePhase > baseModel.trackPos - 2 && ePhase < baseModel.trackPos + 29 && ePhase >= 20) {

                    //计时赛，或敌车位置离赛道终点还有20格以上
                    if (gameMode == CarData.modeTimed || (GameState.playType == GameState.trafficPlayType && ePhase <= SceneManager.trackLength - 20)) {
                        enemyModels[slot].spawnIndex = i;
                        // With the magnet on after the start, a pickup at most 10 cells ahead
                        // slides 0.5 lane per frame into the player's lane without passing it and
                        // creeps back 0.01 cell. Lane 2 against a player at 0.8 goes 1.5, 1.0,
                        // then 0.8. Once behind the player it is taken off the track.
                        if (bestTimeReached && startStep >= 0
                                && baseModel.trackPos + 10 >= enemyModels[slot].trackPos && enemyModels[slot].trackPos >= 0) {
                            if (baseModel.laneX > enemyModels[slot].laneX) {
                                enemyModels[slot].laneX += 0.5f;
                                if (enemyModels[slot].laneX >= baseModel.laneX) {
                                    enemyModels[slot].laneX = baseModel.laneX;
                                }
                            } else if (baseModel.laneX < enemyModels[slot].laneX) {
                                enemyModels[slot].laneX -= 0.5f;
                                if (enemyModels[slot].laneX <= baseModel.laneX) {
                                    enemyModels[slot].laneX = baseModel.laneX;
                                }
                            }
                            enemyModels[slot].trackPos -= 0.01f;
                            //刷新的车在玩家车背后
                            if (enemyModels[slot].trackPos < baseModel.trackPos) {
                                enemyModels[slot].placeAt(-1);
                            } else {
                                enemyModels[slot].placeAt(enemyModels[slot].trackPos);
                            }
                        } else {
                            // Otherwise the model is put back at its table lane and cell each
                            // frame, which also undoes any drift once the magnet ends.
                            enemyModels[slot].laneX = GameState.spawnTable[i][1];
                            enemyModels[slot].trackPos = GameState.spawnTable[i][2];
                            enemyModels[slot].placeAt(GameState.spawnTable[i][2]);
                        }
                    }
                } else {
                    if (ePhase > baseModel.trackPos + 29) {
                        break;
                    }
                }

                idx++;
            }
        }

        frameTime = frameDt;
        // 成绩页面或退出时不更新车辆
        if (!isTransitioning && !gameOver && aiState != modeNormal) {
            // deltaAngle ends up 90 while racing; the else branch below zeroes it and frameDt in
            // every other case, so the value passed in is not used.
            if (aiState != modeHard) {
                deltaAngle = 90.0f;
            }

            if (aiState != modeHard && aiState != expectedState && startStep >= 0 && !finished && !crashed) {
                // The race clock starts on the first racing frame after the countdown, and the
                // recording window is cleared at the same moment.
                if (lastHitTime == 0) {
                    recordStartTime = -1;
                    recordEndTime = -1;
                    lastHitTime = System.currentTimeMillis();
                }
                long nowTime = System.currentTimeMillis() + timeOffset;
                // The clock split: at 75.3 s gearIndex is 1, brakeForce 15 and bestSeconds 753.
                gearIndex = (int) ((nowTime - lastHitTime) / 1000 / 60.0);
                brakeForce = (int) ((nowTime - lastHitTime) / 1000.0) % 60;
                bestSeconds = (int) ((nowTime - lastHitTime) / 100.0);
                // In race and tournament modes, while isTouching is set and the race clock reads
                // under 3 s, the first moment of that window is stored in nitroStart and its clock
                // time split into checkpoint, nitroLeft and lapCount.
                if (isTouching && (gameMode == CarData.modeRace || gameMode == CarData.modeTournament)
                        && gearIndex * 60 + brakeForce < 3) {
                    if (nitroStart == 0) {
                        nitroStart = System.currentTimeMillis() + timeOffset;
                    }
                    checkpoint = (int) ((nitroStart - lastHitTime) / 1000 / 60.0);
                    nitroLeft = (int) ((nitroStart - lastHitTime) / 1000.0) % 60;
                    lapCount = (int) ((nitroStart - lastHitTime) / 100.0);
                }

                //闯关
                if (gameMode == CarData.modeChallenge) {
                    // The challenge mode raises the top speed by 0.0005 × timeScale every frame.
                    baseModel.params[3] += 0.0005 * timeScale;
                    //掉进洞里
                    if (baseModel.heightY < 0.0f) {
                        crashed = true;
                        // A fall ends the chase mode as a win and any other mode as a loss.
                        if (CarData.currentMode == CarData.modeChase) {
                            aiState = expectedState;
                        } else {
                            aiState = modeHard;
                        }
                    }
                }

                //越过赛道终点，进入下一圈
                if (baseModel.trackPos > SceneManager.trackLength) {
                    // The clock at the crossing is kept for the lap flash in draw.
                    bestSecondsPart = brakeForce;
                    bestMinutes = gearIndex;
                    bestTenths = bestSeconds;
                    carLevel++;
                    distanceSum += baseModel.trackPos;
                    // The final-lap sound plays as the last lap begins: with totalLaps 3, when
                    // carLevel becomes 2.
                    if (carLevel + 1 == totalLaps &&
                            (gameMode == CarData.modeRace || gameMode == CarData.modeTournament || gameMode == CarData.modeEndurance)) {
                        finishSound.playOnce(1.0f);
                    }
                    // The offsets of the player's old cell are taken out of trackShift, offsetP
                    // and offsetR before the car moves back one track length, and those of its new
                    // cell added after, so the sums follow the car across the seam.
                    trackShift = trackShift - baseModel.cell.turnOffset;
                    offsetP = offsetP - baseModel.cell.pitchOffset;
                    offsetR = offsetR + baseModel.cell.turnOffset;
                    if (boostTick >= 0) {
                        baseModel.ghostCar.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    }
                    baseModel.auraCar.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    baseModel.brokenCar.placeAt(baseModel.trackPos - SceneManager.trackLength);
                    baseModel.placeAt(baseModel.trackPos - SceneManager.trackLength);

                    trackShift = trackShift + baseModel.cell.turnOffset;
                    offsetP = offsetP + baseModel.cell.pitchOffset;
                    offsetR = offsetR - baseModel.cell.turnOffset;

                    //重新计算敌车位置
                    isTouching = true;
                    // Each rival moves back one track length as well, so positions stay
                    // comparable; isTouching stays true only if no rival is still ahead
                    // afterwards.
                    for (int i = 0; i < enemyCount; i++) {
                        cars[i].placeAt(cars[i].trackPos - SceneManager.trackLength);
                        boolean hasMarker = cars[i].hasTopMarker;
                        if (hasMarker) {
                            cars[i].topMarker.placeAt(cars[i].topMarker.trackPos - SceneManager.trackLength);
                        }

                        //有敌车在玩家车前面时不算领先
                        if (cars[i].trackPos > baseModel.trackPos) {
                            isTouching = false;
                        }
                    }

                    if (!isTouching) {
                        // With a rival ahead, the split holds the time since the first rival
                        // crossed the line; firstPassTime is then cleared for the next lap.
                        long nowTime2 = System.currentTimeMillis();
                        checkpoint = (int) ((nowTime2 - firstPassTime) / 1000 / 60.0);
                        nitroLeft = (int) ((nowTime2 - firstPassTime) / 1000.0) % 60;
                        lapCount = (int) ((nowTime2 - firstPassTime) / 100.0);
                    }
                    firstPassTime = 0;

                    if (baseModel.hasTopMarker) {
                        baseModel.topMarker.placeAt(baseModel.topMarker.trackPos - SceneManager.trackLength);
                    }

                    // A new spawn table for the lap brings back obstacles that were marked -100
                    // when hit.
                    if ((GameState.playType == GameState.trafficPlayType)) {
                        GameState.spawnTable = GameState.buildSpawnTable();
                    } else if (gameMode == CarData.modeTimed) {
                        GameState.spawnTable = GameState.buildTimedSpawnTable();
                    }
                } else {
                    if (gameMode == CarData.modeRace ||
                            gameMode == CarData.modeEndurance ||
                            gameMode == CarData.modeTournament) {
                        // On the last lap (carLevel totalLaps - 1), within 16 cells of the end,
                        // the race is won if rank is within the map's required rank and lost
                        // otherwise: required 3 and rank 2 wins.
                        if ((carLevel == totalLaps - 1) &&
                                baseModel.trackPos > SceneManager.trackLength - 16) {
                            finished = true;
                            if (rank <= CarData.levelRequiredRanks[CarData.currentMap]) {
                                if (gameMode == CarData.modeEndurance) {
                                    GameState.enduranceCleared = true;
                                }
                                aiState = expectedState;
                            } else {
                                aiState = modeHard;
                            }
                        }
                    } else if (gameMode == CarData.modeChase) {
                        // The chase is won 30 cells ahead of the rival and lost 30 cells behind
                        // it.
                        if (baseModel.trackPos > cars[0].trackPos + 30) {
                            aiState = expectedState;
                            cars[0].speed = 0;
                        } else if (baseModel.trackPos < cars[0].trackPos - 30) {
                            cars[0].speed = 0.1f;
                            aiState = modeHard;
                            crashed = true;
                        }
                    } else if (gameMode == CarData.modeMileage && baseModel.wear >= 10) {
                        // A survival race ends when its ten wear bars are gone; the mileage is its score.
                        baseModel.speed = 0;
                        aiState = expectedState;
                        crashed = true;
                    }


                    // In the endurance duel, a message reporting isWifiWin stops the car and loses
                    // the race.
                    if (gameMode == CarData.modeEndurance && GameSession.receivedMessage != null) {
                        //和障碍物及npc车碰撞
                        if (GameSession.receivedMessage.isWifiWin()) {
                            baseModel.speed = 0;
                            aiState = modeHard;
                            crashed = true;
                        }

                    }

                }


            } else {
                deltaAngle = 0.0f;
                frameDt = 0.0f;
                if (gameMode == CarData.modeChallenge) {
                    // After a challenge fall the smoke plays while tickMillis is under 500.
                    if (crashed && tickMillis < 500) {
                        baseModel.effects.play(Effects.smokeEffect);
                    }
                }
            }


            // During step -3, unpaused, the music is paused or resumed by musicOn at most every 2
            // s through triggerTimes[1].
            if (startStep == -3 && pauseFlag == 0) {
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[1] + 2000) {
                    triggerTimes[1] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    if (!musicOn) {
                        MusicPlayer.pause();
                    } else {
                        MusicPlayer.getPlayer().start();
                        MusicPlayer.resume();
                    }
                }
            }

            if (CarData.currentMode == CarData.modeRace) {
                // The chest is updated only when CarData.currentMode is race mode.
                chests[0].update(deltaAngle, frameDt, timeScale);
            }

            //开车倒计时
            if (startStep < 0 && tickMillis < 500) {
                // Steps -3, -2 and -1 each play their count sound, one play per 600 ms through
                // triggerTimes[2]; on -3 the pickups get an update so they are placed before the
                // start.
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[2] + 600) {
                    triggerTimes[2] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    if (startStep == -3) {
                        count3Sound.playOnce(1.0f);
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            for (int i = 0; i < enemyModels.length; i++) {
                                enemyModels[i].update(deltaAngle, frameDt, timeScale);
                            }
                        } else {
                            for (int i = 0; i < GameState.maxItems; i++) {
                                enemyModels[i].update(deltaAngle, frameDt, timeScale);
                            }
                        }
                    } else if (startStep == -2) {
                        count2Sound.playOnce(1.0f);
                    } else if (startStep == -1) {
                        count1Sound.playOnce(1.0f);
                    }
                }
            } else if (startStep == 0 && pauseFlag == 0 && tickMillis > 100) {
                // At step 0 the GO sound plays at most once per 3 s; on guide step 1 the time is
                // stored in GameState.goTime.
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[3] + 3000) {
                    triggerTimes[3] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    goSound.playOnce(1.0f);

                    if (GameState.guideStep == 1) {
                        GameState.goTime = System.currentTimeMillis();
                    }
                }
            }
            float scale = timeScale;
            boolean shadowOn = GameState.shadowEnabled;
            // The player and its copies move only after the start and before the finish.
            if (startStep >= 0 && !finished) {
                // The start boost fires once per race, guarded by boostStarted, only in startStep
                // 0 to 3 and only for the two start skills. It sets speed to top speed plus 0.9
                // and enables the ghost.
                if (startStep >= 0 && startStep <= 3 && !boostStarted
                        && (GameState.characters.get(Characters.selected).getSkill() == Characters.skillQuickStart
                        || GameState.characters.get(Characters.selected).getSkill() == Characters.skillRocketStart)) {
                    boostTick = 0;
                    boostFrame = 0;
                    this.baseModel.speed = (0.9F + this.baseModel.params[3]);
                    this.fadeLevel = (this.baseTime + 3000);
                    boostStarted = true;
                }
                //##初始化幽灵车并载入一切需要用的东西##
                if (boostTick >= 0) {
                    // The ghost copies every motion field of the player's car each frame and is
                    // re-placed only when its cell differs.
                    this.baseModel.ghostCar.laneX = this.baseModel.laneX;
                    this.baseModel.ghostCar.speed = this.baseModel.speed;
                    this.baseModel.ghostCar.steer = this.baseModel.steer;
                    this.baseModel.ghostCar.yaw = this.baseModel.yaw;
                    this.baseModel.ghostCar.roll = this.baseModel.roll;
                    this.baseModel.ghostCar.pitch = this.baseModel.pitch;
                    this.baseModel.ghostCar.rotation = this.baseModel.rotation;
                    this.baseModel.ghostCar.wheelAngle = this.baseModel.wheelAngle;
                    this.baseModel.ghostCar.bodyTilt = this.baseModel.bodyTilt;
                    this.baseModel.ghostCar.bounce = this.baseModel.bounce;
                    this.baseModel.ghostCar.drift = this.baseModel.drift;

                    this.baseModel.ghostCar.position.x = this.baseModel.position.x;
                    this.baseModel.ghostCar.position.y = this.baseModel.position.y;
                    this.baseModel.ghostCar.position.z = this.baseModel.position.z;

                    this.baseModel.ghostCar.direction.x = this.baseModel.direction.x;
                    this.baseModel.ghostCar.direction.y = this.baseModel.direction.y;
                    this.baseModel.ghostCar.direction.z = this.baseModel.direction.z;


                    if (this.baseModel.ghostCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.ghostCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.ghostCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.ghostCar.placeAt(this.baseModel.trackPos);
                    }
                } else {
                    this.baseModel.ghostCar.placeAt(-1);
                }

                // While the shield is on, the aura copy follows the player 0.1 lower and shares
                // its params array.
                if (isNight) {
                    this.baseModel.auraCar.laneX = this.baseModel.laneX;
                    this.baseModel.auraCar.params = this.baseModel.params;
                    this.baseModel.auraCar.speed = this.baseModel.speed;
                    this.baseModel.auraCar.liftY = -0.1F;
                    this.baseModel.auraCar.liftZ = -0.1F;

                    this.baseModel.auraCar.steer = baseModel.steer;
                    this.baseModel.auraCar.yaw = baseModel.yaw;
                    this.baseModel.auraCar.roll = baseModel.roll;
                    this.baseModel.auraCar.pitch = baseModel.pitch;
                    this.baseModel.auraCar.wheelAngle = baseModel.wheelAngle;
                    this.baseModel.auraCar.bodyTilt = baseModel.bodyTilt;
                    this.baseModel.auraCar.bounce = baseModel.bounce;
                    this.baseModel.auraCar.drift = baseModel.drift;

                    this.baseModel.auraCar.position.x = baseModel.position.x;
                    this.baseModel.auraCar.position.y = baseModel.position.y;
                    this.baseModel.auraCar.position.z = baseModel.position.z;

                    this.baseModel.auraCar.direction.x = baseModel.direction.x;
                    this.baseModel.auraCar.direction.y = baseModel.direction.y;
                    this.baseModel.auraCar.direction.z = baseModel.direction.z;

                    if (this.baseModel.auraCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.auraCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.auraCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.auraCar.placeAt(this.baseModel.trackPos);
                    }
                }
                //计算玩家车
                this.baseModel.update(deltaAngle, frameDt, scale);

                if (boostTick >= 0) {
                    //计算幽灵车
                    this.baseModel.ghostCar.update(deltaAngle, frameDt, scale);

                    //自己的破碎车
                    this.baseModel.brokenCar.update(deltaAngle, frameDt, scale);

                    this.baseModel.brokenCar.laneX = this.baseModel.laneX;
                    this.baseModel.brokenCar.params = this.baseModel.params;
                    this.baseModel.brokenCar.speed = this.baseModel.speed;
                    this.baseModel.brokenCar.liftY = -5.5F;
                    this.baseModel.brokenCar.liftZ = -5.5F;

                    this.baseModel.brokenCar.steer = this.baseModel.steer;
                    this.baseModel.brokenCar.yaw = this.baseModel.yaw;
                    this.baseModel.brokenCar.roll = this.baseModel.roll;
                    this.baseModel.brokenCar.pitch = this.baseModel.pitch;
                    this.baseModel.brokenCar.wheelAngle = this.baseModel.wheelAngle;
                    this.baseModel.brokenCar.bodyTilt = this.baseModel.bodyTilt;
                    this.baseModel.brokenCar.bounce = this.baseModel.bounce;
                    this.baseModel.brokenCar.drift = this.baseModel.drift;

                    this.baseModel.brokenCar.position.x = this.baseModel.position.x;
                    this.baseModel.brokenCar.position.y = this.baseModel.position.y;
                    this.baseModel.brokenCar.position.z = this.baseModel.position.z;

                    this.baseModel.brokenCar.direction.x = this.baseModel.direction.x;
                    this.baseModel.brokenCar.direction.y = this.baseModel.direction.y;
                    this.baseModel.brokenCar.direction.z = this.baseModel.direction.z;

                    if (this.baseModel.brokenCar.trackPos != this.baseModel.trackPos) {
                        this.baseModel.brokenCar.trackPos = this.baseModel.trackPos;
                        this.baseModel.brokenCar.reachCount = this.baseModel.reachCount;
                        this.baseModel.brokenCar.placeAt(this.baseModel.trackPos);
                    }
                } else {
                    this.baseModel.brokenCar.placeAt(-1);
                }
                //高速急转时在车下放置胎痕
                if (this.baseModel.speed >= this.baseModel.params[3] - 0.019 && Math.abs(this.baseModel.rotation) >= 28f && this.skidMarkIndex < SceneManager.skidMarks.length) {
                    // A mark needs speed within 0.019 of top speed and |rotation| of at least 28.
                    // Marks are taken from SceneManager.skidMarks in order, and each one retries
                    // the drift banner until it is showing.
                    boosting = true;
                    SceneManager.skidMarks[this.skidMarkIndex].position.set(this.baseModel.position.x, -0.04, 0.0);
                    SceneManager.skidMarks[this.skidMarkIndex].trackPos = this.baseModel.trackPos;
                    SceneManager.skidMarks[this.skidMarkIndex].cell = SceneManager.getCell(SceneManager.skidMarks[this.skidMarkIndex].trackPos);
                    SceneManager.skidMarks[this.skidMarkIndex].cell.members.add(SceneManager.skidMarks[this.skidMarkIndex]);
                    if (boostTick == -1) {
                        driftSound.playOnce(0.2F);
                    }
                    this.skidMarkIndex++;
                    if (!bestFloatShown) {
                        scheduleTask(2);
                    }
                } else {
                    boosting = false;
                }
                // Traffic play and the timed mode update all models; the other modes update the
                // first GameState.maxItems.
                if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                    for (int i = 0; i < enemyModels.length; i++) {
                        enemyModels[i].update(deltaAngle, frameDt, scale);
                    }
                } else {
                    for (int i = 0; i < GameState.maxItems; i++) {
                        enemyModels[i].update(deltaAngle, frameDt, scale);
                    }
                }
                if (isNight) {
                    this.baseModel.auraCar.update(deltaAngle, frameDt, scale);
                } else {
                    this.baseModel.auraCar.placeAt(-1);
                }
            }


            if (engineSound != null) {
                // Speed 1.5 plays at pitch 1.0 and speed 3.6 is held at 2.0.
                engineSound.setPitch(Math.min(2.0f, Math.max(0.5f, baseModel.speed / 1.5f)));
            }

            //碰到路面道具时改变车速
            if (baseModel.touches(SceneManager.roadPads[0])
                    || baseModel.touches(SceneManager.roadPads[1])
                    || baseModel.touches(SceneManager.roadPads[2])) {
                //加速
                if (baseModel.touches(SceneManager.roadPads[2])) {
                    // Pad 2 is the boost pad: it restarts the boost animation and sets its end
                    // time.
                    EffectPlayer.play(EffectPlayer.soundBoost);
                    boostTick = 0;
                    boostFrame = 0;
                    // The boost lasts until the character's duration in ms plus boostExtraMs plus
                    // baseTime. A 1.5 s duration contributes 1500.
                    this.fadeLevel = (GameState.characters.get(Characters.selected).getBoostDuration() * 1000.0F
                            + boostExtraMs + baseTime);
                    // The nitro skill adds 500 per boost pad to dataStepOne until it reaches 2500.
                    if (GameState.characters.get(Characters.selected).getSkill() == Characters.skillNitro
                            && dataStepOne < 2500) {
                        dataStepOne += 500;
                    }
                }

                // Any pad sets speed to top speed + 0.7 for the car and its copies; the accel
                // sound plays at most every 500 ms through triggerTimes[4].
                baseModel.speed = 0.7f + baseModel.params[3];
                if (boostTick >= 0) {
                    baseModel.ghostCar.speed = baseModel.speed;
                }
                baseModel.auraCar.speed = baseModel.speed;
                baseModel.brokenCar.speed = baseModel.speed;
                //播放声音
                boolean due = false;
                long currentTimeStamp = System.currentTimeMillis();
                if (currentTimeStamp > triggerTimes[4] + 500) {
                    triggerTimes[4] = currentTimeStamp;
                    due = true;
                }
                if (due) {
                    accelSound.playOnce(1.0f);
                }
            } else if (baseModel.touches(SceneManager.coinProp)
                    && baseModel.cell.members.contains(SceneManager.coinProp)) {
                EffectPlayer.play(EffectPlayer.soundCoin);
            }


            if (targetPropIndex != -1) {
                // The target prop is removed from the track and its record uploaded once, since
                // targetPropIndex then becomes -1.
                if (baseModel.touches(SceneManager.props[targetPropIndex])) {
                    SceneManager.props[targetPropIndex].placeAt(-1);
                    SceneManager.props[targetPropIndex].cell.members.remove(SceneManager.props[targetPropIndex]);
                    propCollected = true;
                    if (uploadRecord != null) {
                        try {
                            System.out.println("Upload=======");
                            Uploader.upload(uploadRecord);
                        } catch (Exception ignored) {
                        }
                    }
                    targetPropIndex = -1;
                }
            }
            //敌车的更新
            boolean anyAhead = false;
            for (int i = 0; i < enemyCount; i++) {
                // oxz replaces frameDt for rivals: -5 per lane, so lane 2 passes -10.
                float oxz = cars[i].laneX * -5;
                float carScale = timeScale;
                cars[i].liftY = -0.1F;
                cars[i].liftZ = -0.1F;

                if (cars[i].isHit || cars[i].isKnocked) {
                    // Hit or knocked rival cars drive backwards at half the selected character's
                    // reverse speed. A reverse speed of 0.4 gives -0.2.
                    cars[i].speed = 0 - GameState.characters.get(Characters.selected).getReverseSpeed() / 2.0F;
                }
                // In the challenge, tournament and timed modes rivals are parked at -100 each
                // frame and take no part.
                if (gameMode == CarData.modeChallenge || gameMode == CarData.modeTournament || gameMode == CarData.modeTimed) {
                    cars[i].trackPos = -100;
                } else if (gameMode == CarData.modeEndurance && startStep >= 0) {
                    //障碍物AI
                    if (GameSession.receivedMessage != null && GameSession.receivedMessage.isWifiOpenBHZ()) {

                        cars[0].auraCar.laneX = cars[0].laneX;
                        cars[0].auraCar.params = cars[0].params;
                        cars[0].auraCar.speed = cars[0].speed;
                        cars[0].auraCar.liftY = -0.1F;
                        cars[0].auraCar.liftZ = -0.1F;

                        cars[0].auraCar.steer = cars[0].steer;
                        cars[0].auraCar.yaw = cars[0].yaw;
                        cars[0].auraCar.roll = cars[0].roll;
                        cars[0].auraCar.pitch = cars[0].pitch;
                        cars[0].auraCar.wheelAngle = cars[0].wheelAngle;
                        cars[0].auraCar.bodyTilt = cars[0].bodyTilt;
                        cars[0].auraCar.bounce = cars[0].bounce;
                        cars[0].auraCar.drift = cars[0].drift;

                        cars[0].auraCar.position.x = cars[0].position.x;
                        cars[0].auraCar.position.y = cars[0].position.y;
                        cars[0].auraCar.position.z = cars[0].position.z;

                        cars[0].auraCar.direction.x = cars[0].direction.x;
                        cars[0].auraCar.direction.y = cars[0].direction.y;
                        cars[0].auraCar.direction.z = cars[0].direction.z;

                        if (cars[0].auraCar.trackPos != cars[0].trackPos) {
                            cars[0].auraCar.trackPos = cars[0].trackPos;
                            cars[0].auraCar.reachCount = cars[0].reachCount;
                            cars[0].auraCar.placeAt(cars[0].trackPos);
                        }
                    } else {
                        cars[i].auraCar.placeAt(-1);
                    }

                    if (GameSession.receivedMessage != null) {
                        // aheadDis is how many cells this rival leads the other side's reported
                        // position, across laps. A new message (new ssid) is applied once: a gap
                        // of 15 or more snaps the rival to that position, a smaller gap changes
                        // speed by 0.01 + top / 29 toward it, and no gap takes the reported speed.
                        // A 20-cell lead moves it back 20 cells.
                        int aheadDis = carLevel * SceneManager.trackLength + cars[i].trackPos - GameSession.receivedMessage.getGamerZ();
                        if (lastViewMode != GameSession.receivedMessage.getSsid()) {
                            if (Math.abs(aheadDis) >= 15) {
                                cars[i].placeAt(cars[i].trackPos - (aheadDis));
                            } else if (aheadDis > 0) {
                                cars[i].speed = cars[i].speed - (0.01F + (cars[i].params[3] / 29));
                            } else if (aheadDis < 0) {
                                cars[i].speed = cars[i].speed + (0.01F + (cars[i].params[3] / 29));
                            } else {
                                cars[i].speed = GameSession.receivedMessage.getF5speed();
                            }
                            // The rival's lane is copied only from startStep 2 onward.
                            if (startStep >= 2) {
                                cars[i].laneX = GameSession.receivedMessage.getGamerX();
                            }

                            cars[i].rotation = GameSession.receivedMessage.getAngleZ();
                            oxz = -5 * cars[i].laneX;
                            lastViewMode = GameSession.receivedMessage.getSsid();
                        }
                    }
                    cars[i].update(deltaAngle, oxz, carScale);
                } else {
                    cars[i].update(deltaAngle, oxz, carScale);

                }
                // Rivals on any pad get top speed + 0.9, more than the player's 0.7.
                if (cars[i].touches(SceneManager.roadPads[0]) || cars[i].touches(SceneManager.roadPads[1])
                        || cars[i].touches(SceneManager.roadPads[2])) {
                    cars[i].speed = (0.9f + cars[i].params[3]);
                }

                //敌车高速贴近玩家车时播放声音
                if (cars[i].speed > baseModel.speed * 1.2f
                        && cars[i].trackPos >= baseModel.trackPos - 2 && cars[i].trackPos <= baseModel.trackPos + 3) {
                    boolean due = false;
                    long currentTimeStamp = System.currentTimeMillis();
                    if (currentTimeStamp > triggerTimes[9] + 500) {
                        triggerTimes[9] = currentTimeStamp;
                        due = true;
                    }
                    if (due) {
                        accelSound.playOnce(0.75f);
                    }
                }

                // nitroStart is cleared below when no rival has a positive trackPos.
                if (cars[i].trackPos > 0) {
                    anyAhead = true;
                }

                //记录第一辆敌车越过终点的时间
                if (cars[i].trackPos > SceneManager.trackLength) {
                    if (firstPassTime == 0) {
                        firstPassTime = System.currentTimeMillis();
                    }
                }
            }

            if (!anyAhead) {
                nitroStart = 0;
            }

            int bEsLen = enemyModels.length;
            for (int i = 0; i < bEsLen; i++) {
                if (gameMode == CarData.modeEndurance) {
                    // In the duel, a slot marked 0 in column 3 keeps its pickup off the track.
                    if (GameState.enduranceSlots[i][3] == 0 && enemyModels[i].trackPos > 0) {
                        enemyModels[i].placeAt(-1);
                    }
                }
                for (int j = 0; j < enemyCount; j++) {
                    // A rival that touches a pickup removes it; a turtle also halves that rival's
                    // speed. In traffic play its spawn row is marked -100 so it stays off for this
                    // lap.
                    if (cars[j].collidesWith(enemyModels[i])) {
                        if (enemyModels[i].kind == Car.KIND_TURTLE) {
                            //敌方绿龟
                            cars[j].speed = cars[j].speed / 2;
                        }
                        if (gameMode == CarData.modeEndurance) {
                            GameState.enduranceSlots[i][3] = 0;
                        }
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            GameState.spawnTable[enemyModels[i].spawnIndex][2] = -100;
                        }
                        enemyModels[i].placeAt(-1);
                    }
                }

                // The player touching a pickup: a turtle without the shield halves speed, counts a
                // hit, adds 2 wear and one wear bar, and any turtle clears the shield; a bubble
                // starts a money popup. Either way the pickup leaves the track with the pickup
                // sound.
                if (enemyModels[i].collidesWith(baseModel)) {
                    if (enemyModels[i].kind == Car.KIND_TURTLE) { //绿龟
                        if (!isNight) {
                            baseModel.speed = baseModel.speed / 2;
                            actionCount++;
                            recordHit(2);
                            baseModel.wear++;
                        }
                        // A traffic obstacle that was hit stays off the road for the rest of the lap.
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            GameState.spawnTable[enemyModels[i].spawnIndex][2] = -100;
                        }
                        isNight = false;
                        SaveData.vibrate();
                    }
                    if (enemyModels[i].kind == Car.KIND_BUBBLE) {//魔法泡泡
                        bonusActive = true;
                        goldSound.play();
                        if ((GameState.playType == GameState.trafficPlayType) || gameMode == CarData.modeTimed) {
                            GameState.spawnTable[enemyModels[i].spawnIndex][2] = -100;
                        }
                    }

                    if (gameMode == CarData.modeEndurance) {//耐久赛，当敌车消失时标识为0
                        GameState.enduranceSlots[i][3] = 0;
                    }

                    enemyModels[i].placeAt(-1);
                    EffectPlayer.play(EffectPlayer.soundPickup);
                }
                if (enemyModels[i].kind == Car.KIND_BUBBLE) {
                    // Bubbles spin 10 degrees a frame.
                    enemyModels[i].rotation += 10;
                }

                if (enemyModels[i].floating == true) {
                    // A floating pickup stops and rises 0.5 a frame.
                    enemyModels[i].speed = 0f;
                    enemyModels[i].liftY += 0.5f;
                    enemyModels[i].liftZ += 0.5f;
                }
            }


            //宝箱道具
            if (chests[0].collidesWith(baseModel)
                    && chests[0].kind != 0 && CarData.currentMode != CarData.modeEndurance) {
                // The chest needs a non-zero kind and any mode but endurance. It counts into the
                // saved baoxiang_num, starts the banner as markStart does, and is parked at -100
                // so it is taken once.
                SaveData.vibrate();
                int baoxiang_num = SaveData.getInt("baoxiang_num", 0);
                ++baoxiang_num;
                SaveData.putInt("baoxiang_num", baoxiang_num);
                chestFound = true;
                chestTimer = 0;
                chestOpenTime = System.currentTimeMillis() / 1000;
                chestSound.play();
                chests[0].placeAt(-100);
            }

            if (boostTick >= 0) {
                // Runs the player's collision with its ghost; the result is not read.
                baseModel.collidesWith(baseModel.ghostCar);
            }

            for (int j = 0; j < enemyCount; j++) {
                if (cars[j].collidesWith(baseModel)) {
                    // Crashes in the first 900 of tickMillis are ignored.
                    if (tickMillis > 900) {
                        // With the shield, a crash only shows the defense banner and the crash
                        // effect and clears the shield. Without it the player drops to speed /
                        // 1.2, 1.2 becoming 1.0, and the crash effect and 1 wear come only while
                        // flagStates[0] is clear. The rival slows by the same factor either way,
                        // on each frame the cars overlap.
                        SaveData.vibrate();
                        collided = true;
                        EffectPlayer.play(EffectPlayer.soundCrash);


                        if (!isNight) {
                            //击退
                            baseModel.speed = (float) (baseModel.speed / 1.2);
                            if (flagStates[0] == false) {
                                flagStates[0] = true;
                                playCrashEffect(0);
                                recordHit(1);
                            }
                        } else {
                            if (isNight && !bestDefenseShown) {
                                scheduleTask(0);
                            }

                            flagStates[0] = true;
                            playCrashEffect(0);
                        }
                        //敌方车子击退
                        cars[j].speed = (float) (cars[j].speed / 1.2);
                        isNight = false;
                    }
                }
            }

            if (!finished) {
                // Rivals less than 2 cells behind the player are checked against each other and
                // not counted; each rival ahead, or in the same cell with a higher reachCount,
                // adds 1. Two rivals ahead give rank 3.
                CarResourceLoader.rank = 1;
                for (int j = 0; j < enemyCount; j++) {
                    if (cars[j].trackPos > baseModel.trackPos - 2 && cars[j].trackPos < baseModel.trackPos + 0) {
                        // 玩家车附近的敌车之间互相碰撞
                        for (int m = j + 1; m < enemyCount; m++) {
                            cars[j].collidesWith(cars[m]);
                            cars[m].collidesWith(cars[j]);
                        }
                    } else if (cars[j].trackPos > baseModel.trackPos
                            || (cars[j].trackPos == baseModel.trackPos && cars[j].reachCount > baseModel.reachCount)) {
                        CarResourceLoader.rank++;
                    }
                }
            }

            if (boostTick >= 0) {
                // During a boost the ghost and aura copies take the player's final position.
                baseModel.ghostCar.position.x = baseModel.position.x;
                baseModel.ghostCar.position.y = baseModel.position.y;
                baseModel.ghostCar.position.z = baseModel.position.z;
                baseModel.auraCar.position.x = baseModel.position.x;
                baseModel.auraCar.position.y = baseModel.position.y;
                baseModel.auraCar.position.z = baseModel.position.z;


            }

            // 车子有冒烟效果

            boolean forUseTmp = false;
            long currentTimeStamp = System.currentTimeMillis();
            // Smoke is stepped at most every 50 ms through triggerTimes[10].
            if (currentTimeStamp > 50 + triggerTimes[10]) {
                triggerTimes[10] = currentTimeStamp;
                forUseTmp = true;
            }
            if (forUseTmp) {
                Effects.updateSmoke();
            }


            // 单一车种报废
            if (SaveData.getInt("abrade_car" + carIndex, 0) >= 500) {
                // At 500 saved wear the car's ownership key is set to -1.
                SaveData.putInt("car" + carIndex, -1);
            }

        }

    }


	/**
	 * Adds i wear to the selected car under the key abrade_car plus carIndex; below the cap it
	 * also queues a +i wear popup through gainValue and coinSpawnRequested and adds i to bonus.
	 * Crashes and off-road hits pass 1, turtle hits 2.
	 */
	public static void recordHit(int i)
	{
		int j = SaveData.getInt((new StringBuilder("abrade_car"))
				.append(carIndex).toString(), 0);
		j += i;
		// The stored wear is capped at 500. A hit that reaches the cap stores 500 and leaves
		// bonus, gainValue and coinSpawnRequested unchanged. For example, stored 480 plus 30 gives 510,
		// so 500 is saved.
		if (j >= 500) {
			SaveData.putInt((new StringBuilder("abrade_car")).append(carIndex)
					.toString(), 500);
		} else {
			gainValue = i;
			coinSpawnRequested = true;
			bonus += gainValue;
			SaveData.putInt((new StringBuilder("abrade_car")).append(carIndex)
					.toString(), j);
		}
	}


	/**
	 * Saves tutorial progress i under tech_game and clears the hint flags; stageCounter reads that
	 * key again at the next restart.
	 */
	static void saveTechStage(int i) {
		SaveData.putInt("tech_game", i);
		isConnected = false;
		showData = false;
	}


	/**
	 * Reads the five saved item counts into items1 in the order boost, missile, double missile,
	 * mine, shield and returns that same shared array.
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


	/**
	 * Shows tipToast as it was last prepared.
	 */
	static void showToast() {
		// tipToast must be set before this is called.
		tipToast.show();
	}


	// 延迟一次执行
	private void activateItem(int i) {
		// Runs DelayOnceTask with item i one second later; callers pass 0 for the shield, 1 for
		// the missile and 2 for the boost.
		dflTimer = new Timer();
		dflTask = new DelayOnceTask(this, i);
		dflTimer.schedule(dflTask, 1000L);
	}


	/**
	 * Runs ShortDelayTask once, 60 ms from now, on a new Timer.
	 */
	static void scheduleShortTask() {
		new Timer().schedule(new ShortDelayTask(), 60L);
	}


	// 延迟执行
	private void playCrashEffect(int i) {
		// Case 0 (a rival crash) fires DelayMessageTask after 1300 ms and case 1 (off-road) after
		// 5000 ms; any other value makes the task but does not schedule it.
		dflTimer = new Timer();
		dflTask = new DelayMessageTask(this, i);
		switch (i) {
		case 0:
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
	private int findSegment(int i) {
		// Maps a distance in cells to a minimap row. With raceType 0 it is first clamped to
		// 0..totalLaps × trackLength. A lap is split into segmentLanes.length - 1 equal parts:
		// with trackLength 550 and 111 rows each part is 5 cells, so 1213 gives 1213 % 550 = 113
		// and row 22. The last check keeps a rounded result within the last row.
		int j = CarData.raceType;
		if (j == 0) {
			// 大关数*每大关长度
			int k = totalLaps * SceneManager.trackLength;
			if (i >= k) {
				i = k;
			} else if (i < 0) {
				i = 0;
			}
		}
		// 等分
		float l = (float) SceneManager.trackLength
				/ (segmentLanes.length - 1);
		int i2 = (int) (i % SceneManager.trackLength / l);
		if (i2 > segmentLanes.length - 1)
			i2 = segmentLanes.length - 1;
		return i2;
	}


	/**
	 * Draws the left-hand sound and control icons and the right-hand item column with counts,
	 * storing the counts in the fields handleTouch checks, and then the tutorial or gold-race item
	 * tip when the race is paused for one.
	 */
	private void drawStatusBar(GL10 gl) {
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
		int[] stats = readItemCounts();
		rankPosition = stats[0];
		bestTime = stats[1];
		goalY = stats[2];
		goalX = stats[3];
		bonusPoints = stats[4];

		imageDrawer.draw("ac_boost", 300, -100);
		FontManager.drawText(gl, "X" + rankPosition, 315, -35, 20, fontColorA);
		// In the special mode the middle slot shows the magnet with its seconds left, zero-padded
		// to three digits, so 7 draws as 007.
		if (CarData.currentMode == CarData.specialMode) {
			imageDrawer.draw("it_xitieshi", 300, 0);
			dataIndex = elapsedSeconds > bestSecondsRecord ? 0 : bestSecondsRecord - elapsedSeconds;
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
				drawNumber(dataIndex, 3, 310, 65, 20, fontColorA, 0);
			}
			imageDrawer.draw("it_jiashi", 300, 100);
		} else {
			imageDrawer.draw("ac_miss", 300, 0);
			FontManager.drawText(gl, "X" + bestTime, 315, 65, 20, fontColorA);
			imageDrawer.draw("it_baohu", 300, 100);
			FontManager.drawText(gl, "X" + bonusPoints, 315, 165, 20, fontColorA);
		}

		// While paused with a tutorial hint up, the screen is dimmed and the hinted item of
		// stageCounter 0, 1 or 2 is shown with a pointer whose two images swap every half second.
		if (aiState == 5 && hudVisible) {
			imageDrawer.draw("shop_hei", -400, -240);
			// 技术0
			if ((stageCounter == 0) && !isRaining) {
				imageDrawer.draw("ac_boost", 300, -100);
				imageDrawer.draw("ac_boost_txt", -100, -50);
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

		// The gold-race tip shows the boost at hjStage 1 and the magnet at hjStage 0.
		if (isShown && gameMode == CarData.specialMode && aiState == 5) {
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


	/**
	 * Closes a tutorial item hint and resumes racing. If the race was paused (modeNormal), the
	 * next hint is queued in 5 s while stageCounter is under 2, otherwise stageCounter advances;
	 * the counter is then saved and the hint flags cleared.
	 */
	private void startTechEffect() {
		// The pending auto-hide is dropped so it cannot fire after the hint is closed here.
		delayHandler.removeCallbacks(delayedHideTask);
		if (aiState == modeNormal) {
			if (stageCounter < 2) {
				delayHandler.postDelayed(delayedShowTask, 5000L);
			} else {
				stageCounter++;
			}
		}
		aiState = modeEasy;
		showData = false;
		SaveData.putInt("tech_game", stageCounter);
		isConnected = false;
		showData = false;
		hudVisible = false;
	}


	/**
	 * Builds a fresh race for trackIndex: clears per-race state, loads circuit circuitId, starts
	 * music, handles the trial car, places the prize prop, sizes the arrays, creates the player,
	 * rivals, pickups and chest with Effects.create, and sends message 21. GameState.loadProgress
	 * climbs in steps as it goes. draw calls it after the intro frame, and reloadTrack when no
	 * race exists.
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
		eventIndex = 0;
		eventCounter = 0;
		// Every track is 550 cells except MODE_SIX, which takes the endless length.
		SceneManager.trackLength = 550;
		GameState.startDelay = 40;
		if (trackIndex == CarData.MODE_SIX) {
			SceneManager.trackLength = GameState.endlessTrackLength;
		}
		targetRank = -1;
		recordStartTime = -1L;
		recordEndTime = -1L;
		GameState.loadProgress = 0;
		isGeneratingLevel = true;
		phaseA = 4;
		phaseB = 6;
		System.out.println("c'est parti, on restart");
		currentMode = trackIndex;
		// The race reads the menu's mode (career, challenge, ...) as CarData.currentMode.
		CarData.currentMode = CarData.mode;
		// Race type 1 outside the challenge mode is the chase: one rival starts just ahead (layout 1) and the
		// gap decides the race.
		if (trackIndex == CarData.modeChallenge && CarData.mode != CarData.modeChallenge) {
			gameMode = CarData.modeChase;
			enemyCount = 1;
		}
		// A survival race runs in traffic: the spawner puts its obstacles on the road ahead of the car.
		GameState.playType = gameMode == CarData.modeMileage ? GameState.trafficPlayType : 0;
		GameState.spawnTable = gameMode == CarData.modeMileage ? GameState.buildSpawnTable() : null;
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
		// Per-race state that the race and the result screen read, so a second race starts clean:
		// laps, the race clock, the lap wrap's offsets, shield/magnet/boost, the one-shot flags,
		// the coins of this race, the first-place time, the skid marks, the start boost, the
		// tutorial and final-lap banners, the result screen's one-time payout and its counters.
		carLevel = 0;
		distanceSum = 0;
		lastHitTime = 0L;
		gearIndex = 0;
		brakeForce = 0;
		bestSeconds = 0;
		firstPassTime = 0L;
		nitroStart = 0L;
		trackShift = 0.0F;
		offsetP = 0.0F;
		offsetR = 0.0F;
		rank = 1;
		isNight = false;
		bestTimeReached = false;
		boostTick = -1;
		fadeLevel = 0.0F;
		flagStates[0] = false;
		flagStates[1] = false;
		stageFlags = new boolean[3];
		isTransitioning = false;
		isWaiting = false;
		coinCount2 = 0;
		firstRecordTime = -1;
		bestLapTime = 0;
		bestTimeStart = 0;
		lastLapTime = 0;
		elapsedSeconds = 0;
		bestSecondsRecord = 0;
		GameState.goldTimeLimit -= extraSeconds;
		extraSeconds = 0;
		alertState = -1;
		cameraTarget = 0.0F;
		cameraTargetPending = 0.0F;
		skidMarkIndex = 0;
		boostStarted = false;
		targetPropIndex = -1;
		finishStage = 0;
		finishFlag = true;
		delayedStartPosted = false;
		isLevelOpen = false;
		lastLevelTime = -1L;
		actionCount = 0;
		dataStepOne = 0;
		initialized = false;
		isStatusShown = false;
		displayScore = 0;
		displayGold = 0;
		frameCounter2 = 0;
		hudAlpha = 0;
		frameIndex = 0;
		comboIndex = 0;
		GameState.resultShownTime = 0L;
		// 3000000 ms marks a rival that has not finished; draw swaps in its finish time.
		for (int i = 0; i < GameState.finishTimes.length; i++) {
			GameState.finishTimes[i] = 3000000L;
		}
		GameState.raceStartMillis = System.currentTimeMillis();
		GameState.drawGhost = false;
		// Tutorial progress is read again, since play may have saved a new value.
		stageCounter = SaveData.get("tech_game", 0);
		dropCount = 0;
		dodgeCount = 0;
		System.out.println("\t, la piste--i=" + trackIndex);
		Log.e("circuitId=", "" + circuitId);
		SceneManager.loadTrack(circuitId, gl);
		GameState.loadProgress += 5;
		distanceMarks = 0;
		lineIndex = 0;
		for (int i = 0; i < ballColors.length; i++) {
			ballColors[i] = -1;
		}
		for (int i = 0; i < scoreSlots.length; i++) {
			scoreSlots[i] = -1;
		}
		countdownStep = -2;
		// musicRoll is 0 to 9, so each of the two race tracks plays half the time.
		int musicRoll = (int) (10.0 * Math.random());
		System.out.println("la musique--" + MusicPlayer.currentTrack + "--" + musicRoll);
		if (musicRoll < 5) {
			MusicPlayer.play("car3d_saidao1.ogg", true);
		} else {
			MusicPlayer.play("car3d_saidao2.ogg", true);
		}

		// every third race lends the next car for a trial run
		int trialCount = SaveData.get("aodicar_shiyong", 0);
		// aodicar_shiyong counts races up to 15. When the next count is a multiple of 3, car count
		// / 3 + 1 is lent for this race and the own car kept in nextCarIndex, unless it is already
		// the selected car. On a later race the own car returns unless the lent car is owned (its
		// car key is 1). Count 2 with car 1 selected lends car 2.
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
		// A prize is fetched only in role view on MODE_ONE.
		if (GameState.viewMode == GameState.ROLE && currentMode == CarData.MODE_ONE) {
			cookie = PrizeManager.getPrize(CarData.carId);
		}
		GameState.loadProgress += 5;

		elementIndex = -1;
		if (cookie != null) {
			System.out.println(cookie.getName() + "newMaDaoju");
			// The prize name picks one of ten item types; a matched one is placed at cell 50.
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
				prop.trackPos = 50;
				prop.cell = SceneManager.getCell(prop.trackPos);
				prop.cell.members.add(prop);
			}
		}
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;
		GameState.loadProgress += 5;

		// Rival counts per track index; other indexes keep the previous enemyCount.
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
		// The WiFi duel races one rival, the other side's car (GameSession).
		if (trackIndex == CarData.modeEndurance) {
			enemyCount = 1;
		}
		// racerCount counts the player too.
		racerCount = enemyCount + 1;
		cars = new Car[enemyCount];
		GameState.maxItems = 100;
		GameState.groupSize = 20;
		musicOn = SaveData.get("musicOn", true);
		GameState.loadProgress += 2;
		dialogTimer = -1;

		// In MODE_ONE car ids 0 to 3 set the pickup count to 20, 40, 80 or 100.
		if (CarData.currentMode == CarData.MODE_ONE) {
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
		// groupSize ends at 1 whichever branch ran above; the pickup loop below reads it.
		GameState.groupSize = 1;
		spawnDone = false;
		enemyModels = null;
		chests = null;
		if (GameState.viewMode == GameState.modeFree) {
			// Free mode gets 20 pickup slots, MODE_SIX 50 and the rest GameState.maxItems.
			enemyModels = new Car[20];
		} else if (currentMode == CarData.MODE_SIX) {
			enemyModels = new Car[50];
		} else {
			enemyModels = new Car[GameState.maxItems];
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
		if (GameState.viewMode == GameState.TRIAL) {
			// The trial view waits from -40, the others from -4; the countdown images start at -3.
			// draw cuts the wait to -4 for accounts with the account prefix.
			startStep = -40;
		} else {
			startStep = -4;
		}
		startSubStep = 0;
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
		// Car 5 thus loads model 12 and car 3 model 3; GameState.suppressAll is set only around
		// this one creation.
		baseModel = Effects.create(gl, modelId);
		GameState.loadProgress += 5;
		GameState.suppressAll = false;
		upgradeLevel = SaveData.get("gaizhuang_" + carIndex, 0);
		// Each upgrade level raises top speed by 5%: level 2 gives 1.1025 times the base.
		if (upgradeLevel > 0) {
			for (int j = 0; j < upgradeLevel; j++) {
				baseModel.params[3] *= 1.05F;
			}
		}
		// Wheels use models 8 and 11, the shadow 22 and the chest 18.
		baseModel.wheelFront = Effects.create(gl, 8);
		baseModel.wheelRear = Effects.create(gl, 11);
		GameState.loadProgress += 5;
		baseModel.shadow = Effects.create(gl, 22);
		baseModel.shadow.isFixed = true;
		GameState.loadProgress += 5;
		chests[0] = Effects.create(gl, 18);
		chests[0].kind = Car.KIND_CHEST;
		GameState.loadProgress += 5;
		// The chest sits at GameState.rewardSlot in lane rewardLane, except in MODE_FIVE, free
		// mode and MODE_SIX, where it is placed at cell -2.
		if (CarData.currentMode != CarData.MODE_FIVE
				&& GameState.viewMode != GameState.modeFree
				&& CarData.currentMode != CarData.MODE_SIX) {
			chests[0].laneX = GameState.rewardLane;
			Prop3D prop = chests[0];
			prop.trackPos = GameState.rewardSlot;
			prop.cell = SceneManager.getCell(prop.trackPos);
			prop.cell.members.add(prop);
		} else {
			Prop3D prop = chests[0];
			prop.trackPos = -2;
			prop.cell = SceneManager.getCell(prop.trackPos);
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
			(bossCar = Effects.create(gl, 19)).placeAt(10);
		}

		GameState.loadProgress += 5;
		chestFound = false;
		chestState = -1;
		removalIndex = -1;
		if (currentMode == CarData.MODE_FIVE) {
			// MODE_FIVE pickups come from GameState.trackLayout rows of [kind, lane, cell].
			for (int i = 0; i < GameState.trackLayout.length; i++) {
				if (GameState.trackLayout[i][0] == Car.KIND_BUBBLE) {
					enemyModels[i] = Effects.create(gl, 10);
					enemyModels[i].kind = Car.KIND_BUBBLE;
				} else {
					enemyModels[i] = Effects.create(gl, 9);
					enemyModels[i].kind = Car.KIND_TURTLE;
				}
				enemyModels[i].isPickup = true;

				// For track index 2 every pickup is held at -1, off the track.
				if (currentMode == 2) {
					Prop3D prop = enemyModels[i];
					prop.trackPos = -1;
					prop.cell = SceneManager.getCell(prop.trackPos);
					prop.cell.members.add(prop);
				} else {
					enemyModels[i].laneX = GameState.trackLayout[i][1];
					Prop3D prop = enemyModels[i];
					prop.trackPos = GameState.trackLayout[i][2];
					prop.cell = SceneManager.getCell(prop.trackPos);
					prop.cell.members.add(prop);
				}
			}
		} else {
			// a roll of 0..4 maps to lanes 0, 1, 2, -1, -2
			int lane = GameState.randomInt(0, 4);
			if (lane > 2) {
				lane = 2 - lane;
			}
			int cellIndex = 20;
			bonusPlaced = 0;
			int count = GameState.viewMode != GameState.modeFree && currentMode != CarData.MODE_SIX
					? GameState.maxItems : enemyModels.length;
			for (int i = 0; i < count; i++) {
				// A bubble takes every sixth slot (i % 6 == 5) from index maxItems / groupSize on,
				// until groupSize bubbles are placed; the rest are turtles.
				if (i % 6 == 5 && i >= GameState.maxItems / GameState.groupSize
						&& bonusPlaced < GameState.groupSize) {
					enemyModels[i] = Effects.create(gl, 10);
					enemyModels[i].kind = Car.KIND_BUBBLE;
					bonusPlaced++;
				} else {
					enemyModels[i] = Effects.create(gl, 9);
					enemyModels[i].kind = Car.KIND_TURTLE;
				}
				enemyModels[i].isPickup = true;

				if (currentMode == 2) {
					Prop3D prop = enemyModels[i];
					prop.trackPos = -1;
					prop.cell = SceneManager.getCell(prop.trackPos);
					prop.cell.members.add(prop);
				} else if (enemyModels[i].kind == Car.KIND_TURTLE) {
					// Turtles advance one cell each and, outside free mode, every fifth starts a
					// new lane 5 to 10 cells further, so they come in rows of five; past cell 540
					// they stay off the track. In free mode the lane changes every tenth turtle
					// with no gap.
					cellIndex++;
					if (GameState.viewMode == GameState.modeFree && currentMode != CarData.MODE_SIX) {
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

					enemyModels[i].laneX = lane;
					if (cellIndex > 540) {
						Prop3D prop = enemyModels[i];
						prop.trackPos = -1;
						prop.cell = SceneManager.getCell(prop.trackPos);
						prop.cell.members.add(prop);
					} else {
						Prop3D prop = enemyModels[i];
						prop.trackPos = cellIndex;
						prop.cell = SceneManager.getCell(prop.trackPos);
						prop.cell.members.add(prop);
					}
				} else {
					// A bubble gets its own lane and a 5 to 10 cell gap, and is put on the track
					// only when groupSize is not 1 and it lies at cell 520 or before.
					int bonusLane = GameState.randomInt(0, 4);
					if (bonusLane > 2) {
						bonusLane = 2 - bonusLane;
					}
					cellIndex += GameState.randomInt(5, 10);
					enemyModels[i].laneX = bonusLane;

					if (GameState.groupSize != 1 && cellIndex <= 520) {
						Prop3D prop = enemyModels[i];
						prop.trackPos = cellIndex;
						prop.cell = SceneManager.getCell(prop.trackPos);
						prop.cell.members.add(prop);
					} else {
						Prop3D prop = enemyModels[i];
						prop.trackPos = -1;
						prop.cell = SceneManager.getCell(prop.trackPos);
						prop.cell.members.add(prop);
					}
					lane = GameState.randomInt(0, 4);
					if (lane > 2) {
						lane = 2 - lane;
					}
				}
			}
		}

		// The duel's pickups are the host's layout, the same on both sides.
		if (trackIndex == CarData.modeEndurance) {
			enemyModels = GameSession.placeItems(gl, enemyModels);
		}
		GameState.loadProgress += 2;
		GameState.scrollPos = 0.0F;
		GameState.scrollTime = 0L;
		Prop3D player = baseModel;
		// The player starts at cell 1; the layout cases below may move it.
		player.trackPos = 1;
		player.cell = SceneManager.getCell(player.trackPos);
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

		int placed = 0;
		for (int i = 0; i < enemyCount; i++) {
			if (currentMode == CarData.MODE_FIVE) {
				// In MODE_FIVE a random car is used with the same above-4 offset as the player's,
				// collidable but not marked as an enemy.
				int modelRoll = GameState.random.next();
				int modelIndex = modelRoll > 4 ? modelRoll + 7 : modelRoll;
				cars[i] = Effects.create(gl, modelIndex);
				cars[i].isEnemy = false;
				cars[i].isCollidable = true;
			} else if (CarData.carId > 10) {
				// Otherwise rivals cycle through models 0 to 4, or 12 to 16 when CarData.carId is
				// above 10.
				cars[i] = Effects.create(gl, i % 5 + 12);
			} else {
				cars[i] = Effects.create(gl, i % 5);
			}

			GameState.loadProgress += 5;

			// Start layouts by track index: 0 alternates lanes -2 and 2 from cell 3 upward (rival
			// 0 at -2, cell 3; rival 1 at 2, cell 4); 1 puts the rival at lane -2, cell 6; 4
			// places both cars side by side at cell 1 on random sides; others put the player at
			// cell 2 and the rival at -10.
			switch (currentMode) {
			case 0: {
				cars[i].laneX = placed % 2 * 4 - 2;
				Prop3D prop = cars[i];
				prop.trackPos = placed + 3;
				prop.cell = SceneManager.getCell(prop.trackPos);
				prop.cell.members.add(prop);
				break;
			}
			case 1: {
				cars[i].laneX = -2.0F;
				Prop3D prop = cars[i];
				prop.trackPos = 6;
				prop.cell = SceneManager.getCell(prop.trackPos);
				prop.cell.members.add(prop);
				break;
			}
			case 4:
				if (GameState.random.chance()) {
					cars[i].laneX = leftLane;
					baseModel.laneX = rightLane;
				} else {
					cars[i].laneX = rightLane;
					baseModel.laneX = leftLane;
				}
				cars[i].placeAt(1);
				baseModel.placeAt(1);
				break;
			default:
				baseModel.placeAt(2);
				cars[i].placeAt(-10);
				break;
			}

			// The wheels and the shadow share the player's params array, so later changes to it
			// reach them.
			baseModel.wheelFront.params = baseModel.params;
			baseModel.wheelRear.params = baseModel.params;
			baseModel.wheelFront.isCollidable = true;
			baseModel.wheelRear.isCollidable = true;
			baseModel.shadow.params = baseModel.params;
			baseModel.shadow.isCollidable = true;

			cars[i].params[2] = 1.2F;
			cars[i].params[1] = 0.2F;

			if (CarData.currentMode == CarData.MODE_ONE) {
				// MODE_ONE rivals take 95% of the stat table's top speed times the car scale, plus
				// 0.02 per index.
				cars[i].params[3] = (float) (0.95
						* Effects.statTable[CarData.carOrder[CarData.carId]][3]
						* CarData.carScale[CarData.carId] + 0.02F * i);
			} else {
				// Otherwise rival i gets (0.984 + 0.01 i) of the player's top speed: rival 0
				// 98.4%, rival 2 100.4%.
				cars[i].params[3] = baseModel.params[3] * (0.984F + 0.01F * i);
			}

			if (GameState.viewMode == GameState.modeFree) {
				cars[i].params[3] = baseModel.params[3] + GameState.bonusRoll() / 100;
			}

			// params[4] grows 20% per rival index over the player's.
			cars[i].params[4] = baseModel.params[4] * (1.0F + 0.2F * i);

			carModels[i] = cars[i];
			placed++;
		}
		GameState.loadProgress += 2;
		if (currentMode == CarData.MODE_FIVE) {
			cars[0].wheelRear = Effects.create(gl, 11);
			cars[0].wheelRear.isFixed = true;
		}
		// The player fills the last slot, after the rivals.
		carModels[racerCount - 1] = baseModel;

		for (Car racer : carModels) {
			// Each racer gets two trail models; trailA's top speed is 1.4 above the player's.
			racer.trailA = Effects.create(gl, 5);
			racer.trailCopy = racer.trailA;
			racer.trailB = Effects.create(gl, 6);

			racer.trailA.params[3] = 1.4F + baseModel.params[3];
			racer.trailB.params[3] = 0.0F;
		}

		cameraX = 0.0F;
		cameraZ2 = 0.0F;

		// The fog takes its colour from cell 20.
		gl.glFogfv(GL10.GL_FOG_COLOR, SceneManager.getCell(20).asBuffer(), 0);

		GameState.loadProgress += 2;

		if (currentMode == CarData.MODE_FIVE) {
			// MODE_FIVE decorations: rows with a positive cell are placed, kind 1 on the single
			// _tmp5 and the others on the three _tmps by index % 3, so later rows move earlier
			// ones.
			for (int i = 0; i < GameState.extraLayout.length; i++) {
				if (GameState.extraLayout[i][2] > 0) {
					if (GameState.extraLayout[i][0] == 1) {
						SceneManager._tmp5.position.set(GameState.extraLayout[i][1], -0.04, 0.0);
						SceneManager._tmp5.trackPos = GameState.extraLayout[i][2];
						SceneManager._tmp5.cell = SceneManager.getCell(SceneManager._tmp5.trackPos);
						SceneManager._tmp5.cell.members.add(SceneManager._tmp5);
					} else {
						SceneManager._tmps[i % 3].position.set(GameState.extraLayout[i][1], -0.04, 0.0);
						SceneManager._tmps[i % 3].trackPos = GameState.extraLayout[i][2];
						SceneManager._tmps[i % 3].cell = SceneManager.getCell(SceneManager._tmps[i % 3].trackPos);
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

		// The music is stopped before message 21 and resumed only when no track is set and music
		// is on.
		MusicPlayer.stop();
		uiHandler.sendEmptyMessage(21);
		if (!MusicPlayer.currentTrack && musicOn) {
			MusicPlayer.resume();
		}
	}

	// Draws the 20 falling particles and moves each one down, respawning it above the screen once it leaves
	private static void drawParticles(GL10 gl) {		
		// Returns quietly until loadResources has made the sprites and positions.
		if(particles == null)return;
		if(coinX == null|| coinY == null) return;
	
		for (int i= 0; i<20; i++) {
			particles[i].draw(gl,coinX[i], coinY[i]);
			// Speed grows with index: at timeScale 1 particle 0 falls 2.5 pixels a frame and
			// particle 19 falls 31. Past y 480 it comes back at a random x from -500 to 499 and y
			// -250.
			coinY[i] += 0.25D * ((10.0D + 6.0D * i) * timeScale);
			if (coinY[i] > 480.0F) {
				coinX[i] = (int) (1000D * Math.random()) - 500;
				coinY[i] = -250F;
			}
		}
	}

	
	/**
	 * Draws the result screen; draw calls it each frame once the race has ended. The first call
	 * after a restart (initialized clear) works out the score and rewards, pays money and plays
	 * the result sound; every call pays only the difference when the reward tier has changed,
	 * draws the mode's layout, lights the stars one by one and counts displayScore up.
	 */
	private void showResult() {  //结果画面
		finished = true;
		baseModel.enginePower = 0.0F;
		isBusy = false;

		if(GameState.resultShownTime == 0) {
			GameState.resultShownTime = System.currentTimeMillis();
		}
		
		GameSurfaceView.recordRaceResult();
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
			
			dialogCount =  GameState.multiplierLevel;

			// Message 5 is sent at 400 or more saved wear; message 7 after more than five turtle
			// hits while a multiplier is on.
			if (SaveData.getInt("abrade_car" + carIndex, 0)>=400) {
				uiHandler.sendEmptyMessage(5);
			}
			
			if(GameState.multiplierLevel >=0 && actionCount>5)
			{
				uiHandler.sendEmptyMessage(7);
			}
			
			if (CarData.currentMode == CarData.modeCareer) {

				// Career trial counter: at counts 2, 5, 8, 11 and 14 it advances, the car's wear
				// is reset and message 10 is sent; at other counts up to 15 a place below first
				// sends message 2020 and also advances the count.
				int cars = SaveData.getInt("aodicar_shiyong", 0);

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
				// The first career result after a restart sends message 101 once.
				if(selectedIndex == -1){
					selectedIndex++;
					uiHandler.sendEmptyMessage(101);
				}
			}
					
			active = false;
			// The race minutes and seconds come from GameSurfaceView.
			this.hitCount = GameSurfaceView.bestMinutes;
			this.missCount = GameSurfaceView.bestSeconds;
			this.bestScore = SaveData.getInt("score" + levelId + "_" + CarData.currentMode, 0);
			
			if (gameMode == CarData.modeChampion) {
				this.bestScore = SaveData.getInt("zhengba", 0);
			} else if (gameMode == CarData.modeSurvival) {
				this.bestScore = SaveData.getInt("shengcun", 0);//生存模式
			}
			
			// 2 minutes 10 seconds gives 130.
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
                // Career placing reward: ranks 1 to 3 read rewards[levelId + 1][rank] × 10, so an
                // entry of 30 pays 300. Coin races and places below third pay nothing.
                ScoreTable model = new ScoreTable();
                if(gameMode == CarData.modeCareer && GameState.raceType != GameState.coinRaceType)
                {
                    if(rank == 1)
                    {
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
                    baseBonus = bonusMoney;
                    // The tier then multiplies it by 2 to 10, with dataStart set to the same
                    // factor; baseBonus keeps the value before.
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
			// An active event doubles it after the tier.
			if(EventManager.isRenwuStarted()){
				bonusMoney *= 2;
			}
			
			// A win pays career money through chargeEntry and other modes' bonusMoney directly; a
			// career loss still runs chargeEntry.
			if (aiState == expectedState) {	//真正的胜利者
				if (gameMode == CarData.modeCareer) {
					chargeEntry();
				} else {
					SaveData.putInt("money", SaveData.getMoney() + bonusMoney);
				}
				winSound.play();
			} else {
				if (gameMode == CarData.modeCareer) {
					chargeEntry();
				}
				
				loseSound.play();
			}
			
			// Time bonus: 150 minus the race seconds, floored at 0; 130 s gives 20, worth 10000
			// points.
			int temp = 150 - this.totalSeconds;
			if (temp <= 0) temp = 0;
			// The score mixes the level, car, bonusCoins, coins and time with random factors and
			// adds the mileage baseScore, floored at 0.
			if(gameMode == 0 || gameMode == CarData.modeSpecial) {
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
				this.comboIndex = temp * 120 - tempInt;
			}
			if (gameMode == 2) {
				this.comboIndex = baseScore / 5;
			}
			
			// A champion run with no score gets 120000 - 1000 per second plus 0 to 999, floored at
			// 0, and reports it through purchaseItem: 90 s gives 30000 to 30999.
			if (gameMode == CarData.modeChampion) {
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
			
			// The gold race sends message 17 and keeps its best coin take under goldsd_getmoney.
			if (gameMode == CarData.modeGold) {
				uiHandler.sendEmptyMessage(17);
				
				if(coinsEarned > SaveData.getInt("goldsd_getmoney", 0)){
					SaveData.putInt("goldsd_getmoney", coinsEarned);
				}
			}
			
			EffectPlayer.play(EffectPlayer.resultEffect);
			initialized = true;
		}
			
		// 奖励倍数改变后, 按新倍数补算金币差额
		if (dialogCount != GameState.multiplierLevel) {
			int oldModelF = this.scaleByLevel(baseBonus, this.dialogCount);
			int oldMoney = this.scaleByLevel(coinsEarned, this.dialogCount);
			int newModelF = this.scaleByLevel(baseBonus, GameState.multiplierLevel);
			int newMoney = this.scaleByLevel(coinsEarned, GameState.multiplierLevel);
			// Example: baseBonus 300 and coins 100 paid at tier 0 (x2, 800) and now at tier 1 (x4,
			// 1600) add 800. In career both sides also carry the nitro bonus, the 5% perk and the
			// coin bonus, and only their difference is added.
			int costMoney = newModelF + newMoney - (oldModelF + oldMoney);
			if(gameMode == CarData.modeCareer) {
				int addF1 = 0;
				int addF2 = 0;
				if(GameState.characters.get(Characters.selected).getPerk() == Characters.perkScoreBonus) {
					addF1+=(int)(oldModelF * 0.05);
					addF2+=(int)(newModelF * 0.05);
				}
			int addF3 = (int)(GameState.characters.get(Characters.selected).getCoinBonus() * oldMoney); 
			
			int addMoneyF4 = (int)(GameState.characters.get(Characters.selected).getCoinBonus() * newMoney); 
			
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
		
		// When goldCounter reaches goldTarget, coinsEarned is paid once more and the record checks
		// the doubled amount; goldCounter is then set to goldMax, which the gold layout reads to
		// show x2.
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
		
		// Past career level 21 there is no next race.
		if((CarData.careerLevel+1)>21) {
			canContinue = false;
		}
		
		backgroundLayer.draw(gl, -400, -240);
		if(GameState.raceType == GameState.coinRaceType  || gameMode == CarData.modeGold) {
			// Coin races draw the falling coins behind the result.
			drawParticles(gl);
		}

		int rankTemp = 0;
		if (aiState == expectedState) {	//真正的胜利者,显示奖励
			// Star grades: career and special give 3 at 65000 or first place and 2 from 60000 to
			// 64999; world uses 60000 and 55000, survival 100000 and 80000, champion 80000 and
			// 60000; otherwise 1. The gold race gets 3. 61200 at rank 2 in career gives 2.
			if (gameMode == CarData.modeCareer || gameMode == CarData.modeSpecial) {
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
			
			if (gameMode == CarData.modeGold) {
				rankTemp = 3;
			}
			
			// gmoney gains bonusMoney once per result when rewardMode is 0.
			if (!this.isStatusShown) {
				if (aiState == expectedState && GameState.rewardMode == 0) {
					SaveData.putInt("gmoney", SaveData.getInt("gmoney", 0)
							+ this.bonusMoney);
				}
				
				this.isStatusShown = true;
			}	
		} else {
			// A loss shows over_lost and zeroes the score except in survival.
			if (!this.isStatusShown
					&& aiState != expectedState) {   //失败
				this.label = "over_lost";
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
		
		// Tier texts: 37 coins at tier 2 read 37x6.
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
		
			// Career ranks 1 to 3 pick their banner; any other rank shows the lost banner and
			// marks unranked.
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
			// The time reads 0'minutes'seconds without zero padding.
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
			if(GameState.characters.get(Characters.selected).getPerk() == Characters.perkScoreBonus) {
				FontManager.drawText(this.gl, "+5%", 60, 0,
						18, 37);
			} else {
				FontManager.drawText(this.gl, "+0%", 60, 0,
						18, 37);
			}
			// A coin bonus of 0.15 shows +15%.
			FontManager.drawText(this.gl, "+" + (int)(GameState.characters.get(Characters.selected).getCoinBonus() * 100) + "%", 60, 30, 18, 37);
			this.sprites.draw("zongjinbi", -230, 80);
			drawLabel(dataStepTwo + "", "cs_ch_");

			this.sprites.draw("line_down",
					-505, 125);
			
			if(GameState.multiplierLevel <= 4)
			{
				// Tier 0 pairs x2 with jiangli_4, up to tier 3 with x8 and jiangli_10; tier 4
				// shows x10 alone and a negative tier draws jiangli_2.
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
			// The continue button blinks every half second after a career win below level 21, or
			// at level 0; the retry button after a loss otherwise.
			if((aiState == 3 && (CarData.careerLevel+1) < 21)
					|| CarData.careerLevel == 0) {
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
	
			// Non-coin races list best and current score, time, money, wear and coins.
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
				this.sprites.draw("cs_ch_text", -285, -220);
				if(gameMode == CarData.modeGold){
					// The gold take counts up 512 a frame and is then held at coinsEarned.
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
					this.sprites.draw("cs_ch_text", -285, -50);
					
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
				// The wear badge shows repair from 101 to 499 and scrapped at 500.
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

		// Every 15 frames hudAlpha rises by one and lights the next star while it is within
		// rankTemp: with 2 stars, star one lights at frame 0 and star two at frame 15.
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
		
		// After 1000 frames the counter wraps.
		if (frameCounter2 > 1000) {
			frameCounter2 = imgOffset *  rankTemp + 1;
		}
		// frameIndex steps every 5 frames and wraps from 5 to 1.
		int windowId = frameTick2 % 5;
		 
		frameTick2++;
		
		if(windowId == 0) {			
			frameIndex = frameIndex + 1;
		}
		if(frameIndex == 5) {
			frameIndex = 1;
			frameTick2 = 0;
		}
		
		// The score counts up 218 a frame, then settles on comboIndex.
		if(displayScore < comboIndex) {
			displayScore += 218;
		} else {
			displayScore = comboIndex;
		}
		
		// Each result frame ends the tutorial hint and drops its pending timers.
		try {	
			CarResourceLoader.isRaining = false;			
			delayHandler.removeCallbacks(delayedShowTask);						
			delayHandler.removeCallbacks(delayedHideTask);
		} catch (Exception e4) {
			e4.printStackTrace();
		}
	}


    /**
     * Takes one from the saved count of item 0 boost, 1 missile, 2 double missile, 3 mine or 4
     * shield, leaving 0 at 0; other ids change nothing.
     */
    private static void consumeItem(int itemId) {
        int count;
        if (itemId == 4) {
            count = SaveData.getInt("fanghu_num", 0);
            if (count > 0) {
                SaveData.putInt("fanghu_num", count - 1);
            }
        }
        if (itemId == 3) {
            count = SaveData.getInt("mines_num", 0);
            if (count > 0) {
                SaveData.putInt("mines_num", count - 1);
            }
        }
        if (itemId == 2) {
            count = SaveData.getInt("miss2_num", 0);
            if (count > 0) {
                SaveData.putInt("miss2_num", count - 1);
            }
        }
        if (itemId == 1) {
            count = SaveData.getInt("miss_num", 0);
            if (count > 0) {
                SaveData.putInt("miss_num", count - 1);
            }
        }
        if (itemId == 0) {
            count = SaveData.getInt("boost_num", 0);
            if (count > 0) {
                SaveData.putInt("boost_num", count - 1);
            }
        }
    }


    /**
     * 补充金币
     */
    private void chargeEntry() {
        // Computes the career total dataStepTwo = bonusMoney + perk + coin bonus + coins ×
        // dataStart + dataStepOne and adds all but coins × dataStart to money, since each money
        // popup already paid its multiplied coins. bonusMoney 600, dataCountOne 0, 50 coins at
        // dataStart 2, coin bonus 0.1 and 500 nitro give 1210, of which 1110 is added.
        if (GameState.characters.get(Characters.selected).getPerk() == Characters.perkScoreBonus) { // 助手加成(5%)
            dataCountOne = (int) (bonusMoney * 0.05);

        }

        float temp1 = coinsEarned * dataStart; // 得到金币数
        dataCountTwo = (int) (temp1 * GameState.characters.get(Characters.selected).getCoinBonus()); // 助手加成额度

        dataStepTwo = bonusMoney + dataCountOne
                + dataCountTwo + coinsEarned * dataStart + dataStepOne;

        SaveData.putInt("money", SaveData.getMoney()
                + (dataStepTwo - (coinsEarned * dataStart)));
    }


    /**
     * 从路径位图中沿黑色像素逐点追踪出路径坐标
     */
    private static int[][] buildLaneTable(int index) {
        // Traces the minimap path of track index: the bitmap is decoded unscaled, pixels equal to
        // -16777216 are marked, and a walk from GameState.pathStarts[index] moves one neighbour
        // per step, first keeping its heading, then turning, then reversing. It takes as many
        // steps as there are marked pixels and returns one [x, y] row per step.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        int resourceId = GameState.pathMaps[index];
        int startX = GameState.pathStarts[index][0];
        int startY = GameState.pathStarts[index][1];
        String direction = "";
        int pathLength = 0;
        // Column 2 of pathStarts gives the first heading: 0 left, anything else right.
        if (GameState.pathStarts[index][2] == 0) {
            direction = "left";
        } else {
            direction = "right";
        }
        int[] temp = new int[2];
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resourceId, options);
        int mapWidth = bitmap.getWidth();
        temp[0] = mapWidth;
        int mapHeight = bitmap.getHeight();
        temp[1] = mapHeight;
        // mapPath is indexed [x][y].
        boolean[][] mapPath = (boolean[][]) Array.newInstance(boolean.class, temp);
        int[] pixel = new int[mapWidth * mapHeight];
        bitmap.getPixels(pixel, 0, mapWidth, 0, 0, mapWidth, mapHeight);
        // Pixel i lies at x = i % width and y = i / width: width 200 and i 405 give (5, 2).
        for (int i = 0; i < pixel.length; i++) {
            mapPath[i % mapWidth][i / mapWidth] = false;
            if (pixel[i] == -16777216) {
                pathLength++;
                mapPath[i % mapWidth][i / mapWidth] = true;
            }
        }
        int[] pathArray = new int[]{pathLength, 2};
        int[][] actualPath = (int[][]) Array.newInstance(int.class, pathArray);
        for (int step = 0; step < pathLength; step++) {
            if (step == 0) {
                actualPath[step][0] = startX;
                actualPath[step][1] = startY;
            } else {
                startX = actualPath[step - 1][0];
                startY = actualPath[step - 1][1];
                boolean upLeft = mapPath[startX - 1][startY - 1];
                boolean isUp = mapPath[startX][startY - 1];
                boolean upRight = mapPath[startX + 1][startY - 1];
                boolean isLeft = mapPath[startX - 1][startY];
                boolean right = mapPath[startX + 1][startY];
                boolean downLeft = mapPath[startX - 1][startY + 1];
                boolean isDown = mapPath[startX][startY + 1];
                boolean downRight = mapPath[startX + 1][startY + 1];
                // Heading right tries right, then the two right diagonals, then up, down and the
                // left diagonals; the new heading follows the move, so a diagonal to the right
                // keeps it right.
                if (direction.equals("right")) {
                    if (right) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY;
                        direction = "right";
                    } else if (upRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY - 1;
                        direction = "right";
                    } else if (downRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY + 1;
                        direction = "right";
                    } else if (isUp) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY - 1;
                        direction = "up";
                    } else if (isDown) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY + 1;
                        direction = "down";
                    } else if (downLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY + 1;
                        direction = "left";
                    } else if (upLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY - 1;
                        direction = "left";
                    }
                } else if (direction.equals("left")) {
                    if (isLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY;
                        direction = "left";
                    } else if (downLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY + 1;
                        direction = "left";
                    } else if (upLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY - 1;
                        direction = "left";
                    } else if (isUp) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY - 1;
                        direction = "up";
                    } else if (isDown) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY + 1;
                        direction = "down";
                    } else if (upRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY - 1;
                        direction = "right";
                    } else if (downRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY + 1;
                        direction = "right";
                    }
                } else if (direction.equals("up")) {
                    if (isUp) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY - 1;
                        direction = "up";
                    } else if (isLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY;
                        direction = "left";
                    } else if (upLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY - 1;
                        direction = "left";
                    } else if (upRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY - 1;
                        direction = "right";
                    } else if (right) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY;
                        direction = "right";
                    } else if (downLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY + 1;
                        direction = "left";
                    } else if (downRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY + 1;
                        direction = "right";
                    }
                } else if (direction.equals("down")) {
                    if (isDown) {
                        actualPath[step][0] = startX;
                        actualPath[step][1] = startY + 1;
                        direction = "down";
                    } else if (right) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY;
                        direction = "right";
                    } else if (downRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY + 1;
                        direction = "right";
                    } else if (downLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY + 1;
                        direction = "left";
                    } else if (isLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY;
                        direction = "left";
                    } else if (upLeft) {
                        actualPath[step][0] = startX - 1;
                        actualPath[step][1] = startY - 1;
                        direction = "left";
                    } else if (upRight) {
                        actualPath[step][0] = startX + 1;
                        actualPath[step][1] = startY - 1;
                        direction = "right";
                    }
                }
            }
        }
        // isLoaded stops draw from tracing again, and the bitmap is freed.
        isLoaded = true;
        bitmap.recycle();
        return actualPath;
    }


    /**
     * Handles a tap at screen x, y: a tap during a hint closes it, the left-hand buttons switch
     * control mode and sound, the right-hand buttons use the boost, missile and shield items or
     * open the shop when none is left, and the shop panel's buttons change the quantity, buy or go
     * back. context is used for the dialogs.
     */
    public final void handleTouch(float x, float y, Context context) {
        // The player's state before an item changes it, passed on to onEvent.
        int savedVersion = baseModel.state;

        // Outside the tutorial, a tap on a waiting hint resumes the race; if a control hint was up
        // it records that hint as seen and queues the next one in 5 s.
        if (aiState == modeNormal && isRaining && gameMode != CarData.tutorialMode) {
            displayScore = 1;
            aiState = modeEasy;
            hudVisible = false;
            delayHandler.removeCallbacks(delayedShowTask);
            if (isEventActive) {
                if (controlMode == 0) {
                    SaveData.putInt("teach_tishi0", 98081);
                } else {
                    SaveData.putInt("teach_tishi1", 98081);
                }
                SaveData.putInt("level_0", 1000121);
                isZooming = false;
                isEventActive = false;
                isRaining = false;
                delayHandler.postDelayed(delayedShowTask, 5000L);
            }
        }

        // 处理模式切换事件
        if (x <= 100.0F && y >= 380.0F && !hudVisible) {
            // On screen state 0 the race pauses behind the dialog.
            if (GameState.screenState == 0) {
                aiState = modeNormal;
                hudState = 1;
            }
            if (controlMode != 2) {
                if (controlMode == 0) {
                    playerName = "重力感应";
                    playerId = "触屏";
                } else if (controlMode == 1) {
                    playerName = "触屏";
                    playerId = "重力感应";
                }
                new AlertDialog.Builder(context)
                        .setTitle("切换操作方式")
                        .setMessage("您当前的操作方式是:【" + playerName + "】,是否切换成:【" + playerId + "】操作方式?")
                        .setPositiveButton("切换", new SwitchModeListener(context))
                        .setNegativeButton("不切换", new KeepModeListener())
                        .setCancelable(false)
                        .create().show();
            }
        }

        // 处理音乐开关事件
        if (x <= 100.0F && y >= 280.0F && y <= 360.0F && !hudVisible) {
            MusicPlayer.enabled = true;
            boolean soundOn;
            // With both music and the saved sound flag off the tap turns sound on, starting a
            // track if none is loaded; otherwise it mutes. Both saved flags take the new state.
            if (!musicOn && !SaveData.getBoolean("soundOn", false)) {
                SoundEngine engine = SoundEngine.instance;
                engine.unmute();
                musicOn = true;
                if (MusicPlayer.getPlayer() == null) {
                    MusicPlayer.play("car3d_saidao1.ogg", true);
                }
                uiHandler.sendEmptyMessageDelayed(20, 200L);
                soundOn = true;
            } else {
                SoundEngine engine = SoundEngine.instance;
                engine.mute();
                musicOn = false;
                MusicPlayer.stop();
                soundOn = false;
            }
            SaveData.putBoolean("soundOn", soundOn);
            SaveData.putBoolean("musicOn", soundOn);
        }

        // 处理道具按钮事件
        if (startStep >= 0 && !isBusy && pressedButton == -1) {
            loadIndex = -1;
            loadMessage = "";
            // The left button at x 100 or less, y 170 to 260, sends onEvent with code 100.
            if (x <= 100.0F && y >= 170.0F && y <= 260.0F) {
                baseModel.onEvent("", 100);
            }

            // 处理防护道具使用事件
            if (x >= 700.0F && y >= 340.0F && y <= 425.0F && stageCounter >= 2) {
                // The shield needs stageCounter 2 or more. In the tutorial it opens offer 22 and
                // pauses. Otherwise, while racing or during its own hint, it applies if a shield
                // is left and none is on or cooling, and with none left it pauses and opens the
                // shop.
                loadIndex = 4;
                if (CarData.currentMode == CarData.tutorialMode) {
                    uiHandler.sendEmptyMessage(22);
                    aiState = modeNormal;
                } else if (aiState == modeEasy || (isConnected && stageCounter == 2)) {
                    if (bonusPoints > 0) {
                        if (stageFlags[0] == false) {
                            if (stageCounter == 2 && aiState == 5 && isConnected) {
                                startTechEffect();
                            }
                            if (!isNight) {
                                activateItem(0);
                                stageFlags[0] = true;
                                EffectPlayer.play(EffectPlayer.shieldEffect);
                                isNight = true;
                                shieldSound.playOnce(0.75F);
                                bonusPoints = bonusPoints - 1;
                                consumeItem(loadIndex);
                            } else {
                                Toast.makeText(appContext, "防护效果还未结束.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(appContext, "道具冷却时间1秒.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        aiState = modeNormal;
                        hudState = 1;
                        isBusy = true;
                    }
                }
            }

            // 处理第二个道具按钮事件
            if (x >= 700.0F && y >= 240.0F && y <= 325.0F && stageCounter > 0) {
                // The missile needs stageCounter above 0. In the tutorial an open tip starts a 5 s
                // magnet and skidTask in 2 s, a running magnet shows a toast, and otherwise offer
                // 23 opens. Outside the tutorial it fires if one is left and not cooling, else
                // opens the shop.
                loadIndex = 1;
                if (CarData.currentMode == CarData.tutorialMode) {
                    if (isShown) {
                        bestSecondsRecord = elapsedSeconds + 5;
                        bestTimeReached = true;
                        delayHandler.postDelayed(skidTask, 2000L);
                        aiState = 1;
                        hudState = 1;
                    } else if (bestTimeReached) {
                        Toast.makeText(appContext, "磁铁效果还未结束.", Toast.LENGTH_SHORT).show();
                    } else {
                        uiHandler.sendEmptyMessage(23);
                        aiState = modeNormal;
                    }
                } else if ((aiState == modeEasy && stageCounter > 1) || (isConnected && stageCounter == 1)) {
                    if (bestTime > 0) {
                        if (stageFlags[1] == false) {
                            if (stageCounter == 1 && aiState == modeNormal && isConnected) {
                                startTechEffect();
                            }
                            activateItem(1);
                            stageFlags[1] = true;
                            baseModel.state = 2;
                            baseModel.onEvent("item", savedVersion);
                            bestTime = bestTime - 1;
                            EffectPlayer.play(EffectPlayer.missileEffect);
                            consumeItem(loadIndex);
                        } else {
                            Toast.makeText(appContext, "道具冷却时间1秒.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        aiState = modeNormal;
                        hudState = 1;
                        isBusy = true;
                    }
                }
            }

            // 处理加速事件
            if (x >= 700.0F && y >= 140.0F && y <= 225.0F && (stageCounter >= 0 && endingSignal || CarData.currentMode == CarData.tutorialMode)) {
                loadIndex = 0;
                // Tutorial mode sets tech_game to 5 when it is not positive. stageCounter was read from
                // the same key when this screen was built, so this write does not change stageCounter
                // here.
                if (CarData.currentMode == CarData.tutorialMode && SaveData.getInt("tech_game", 0) <= 0) {
                    SaveData.putInt("tech_game", 5);
                }
                // In the tutorial with the tip open, a press with no boost left grants one first
                // and then uses it; the tip then closes and racing resumes.
                if (CarData.currentMode == CarData.tutorialMode && isShown) {
                    if (rankPosition > 0) {
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (stageCounter == 0 && aiState == 5) {
                                startTechEffect();
                            }
                            activateItem(2);
                            stageFlags[2] = true;
                            baseModel.state = 5;
                            baseModel.onEvent("item", savedVersion);
                            rankPosition = rankPosition - 1;
                            consumeItem(loadIndex);
                            EffectPlayer.play(EffectPlayer.boostEffect);
                        } else {
                            Toast.makeText(appContext, "道具冷却时间1秒.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        SaveData.putInt("boost_num", rankPosition + 1);
                        rankPosition = SaveData.getInt("boost_num", 0);
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (stageCounter == 0 && aiState == 5) {
                                startTechEffect();
                            }
                            activateItem(2);
                            stageFlags[2] = true;
                            baseModel.state = 5;
                            baseModel.onEvent("item", savedVersion);
                            rankPosition = rankPosition - 1;
                            consumeItem(loadIndex);
                            EffectPlayer.play(EffectPlayer.boostEffect);
                        } else {
                            Toast.makeText(appContext, "道具冷却时间1秒.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    isShown = false;
                    aiState = 1;
                    hudState = 1;
                } else if (aiState == modeEasy || (isConnected && stageCounter == 0)) {
                    if (rankPosition > 0) {
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (stageCounter == 0 && aiState == 5) {
                                startTechEffect();
                            }
                            activateItem(2);
                            stageFlags[2] = true;
                            baseModel.state = 5;
                            baseModel.onEvent("item", savedVersion);
                            rankPosition = rankPosition - 1;
                            consumeItem(loadIndex);
                            EffectPlayer.play(EffectPlayer.boostEffect);
                        } else {
                            Toast.makeText(appContext, "道具冷却时间1秒.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        aiState = modeNormal;
                        hudState = 1;
                        isBusy = true;
                    }
                }
            }
        }

        // 处理购买数量面板事件
        if (isBusy) {
            aiState = modeNormal;
            hudState = 1;
            // The minus and plus buttons move the quantity, kept in 1 to 50.
            if (y >= 190.0F && y <= 250.0F) {
                if (x >= 370.0F && x <= 440.0F) {
                    buyCount = buyCount - 1;
                }
                if (x >= 490.0F && x <= 565.0F) {
                    buyCount = buyCount + 1;
                }
            }
            if (buyCount <= 1) {
                buyCount = 1;
            }
            if (buyCount >= 50) {
                buyCount = 50;
            }
            if (y >= 340.0F && y <= 400.0F) {
                // Buy opens the purchase dialog with total, name, slot and quantity; back resumes
                // racing unless the race has ended.
                if (x >= 240.0F && x <= 329.0F && buyCount > 0) {
                    isBusy = false;
                    CarMenuScreen.showBuyItemDialog(context, loadTotal, loadMessage, loadIndex, this.buyCount);
                }
                if (x >= 500.0F && x <= 600.0F && aiState != modeHard && aiState != expectedState) {
                    hudState = 0;
                    aiState = modeEasy;
                    isBusy = false;
                }
            }
        }

        // 处理购买成功事件
        try {
            // While a purchase is pending the race stays paused.
            if (CarMenuScreen.purchasePending) {
                aiState = modeNormal;
                hudState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLocked) {
            isTransitioning = false;
        }
        // In touch mode each tap ends steering, setting the target back to 0.
        if (controlMode == 1) {
            cameraTargetPending = 0.0f;
        }
    }


	/**运行游戏**/
	@Override
	public final void draw(GL10 gl) {
		// Runs one frame: the intro and restart, the race update, camera and sky, the track from
		// far to near, then the HUD, tutorial, banners, countdown and result. playerDistance is
		// the player's distance across laps for the minimap.
		playerDistance = distanceSum + baseModel.trackPos;
		// Accounts named with GameState.accountPrefix skip the long trial wait and start the
		// countdown from -4.
		if (GameState.account != null && startStep < -5
				&& GameState.account.getName().startsWith(GameState.accountPrefix)) {
			startStep = -4;
		}
		if (isNight)
			Effects.updateNight();

		if (boostTick >= 0) {
			// The boost sound plays in the boost's first three frames.
			if (boostTick >= 0 && boostTick <= 2)
				boostSound.playOnce(0.5f);
			Effects.updateBoost();
			Effects.drawBoost();
		}
		if (!gameOver) {
			// In touch mode the pending steer target takes effect.
			if (controlMode > 0)
				cameraTarget = cameraTargetPending;

			gl.glDisable(GL10.GL_LIGHTING);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// The first frame here only draws the interface and returns. The next frame calls
			// restart once, and the race then runs from the frame after (aiState modeEasy).
			if (introDone || aiState == modeExpert) {
				this.drawFrame(gl);
				gl.glTranslatef(-160.0F, -240.0F, 0.0F);
				gl.glTranslatef(96.0F, 176.0F, 0.0F);
				// Message 12 is sent on both intro frames.
				uiHandler.sendEmptyMessage(12);
				//第一次只绘制界面，下一帧才重新开始
				if (!hasItem) {
					hasItem = true;
					return;
				}
				if (!introDone) {
					introDone = true;
					this.restart(gameMode);
					// The race is built: it runs (counting down) from the next frame, which
					// dismisses the loader, and the next request loads again.
					aiState = modeEasy;
					hasItem = false;
					introDone = false;
				}
				return;
			}
		}
		// Message 15 is sent every frame while adPlayer is set.
		if (!introDone && adPlayer != null)
			uiHandler.sendEmptyMessage(15);

		SceneManager.update();
		// The mileage score updates while racing or lost, and every frame in the mileage mode.
		if (aiState == modeEasy || aiState == modeHard || gameMode == CarData.modeMileage) {
			this.updateOverlay();
		}
		if (aiState == modeEasy || aiState == modeHard || aiState == expectedState) {
			this.updateFrame(0f, cameraTarget);
		}

		float targetPos = baseModel.cell.heightAt(baseModel.segmentOffset);

		// The camera height follows the track under the car: rises move 0.2 × timeScale of the
		// gap, while drops are taken at once, since min picks the whole negative gap. Gap 1 moves
		// 0.2; gap -1 moves -1.
		float error = -(cameraOffset - targetPos);
		float prevOffset = cameraOffset;
		float offsetBase = cameraOffset;

		//相机高度平滑跟随赛道
		cameraOffset = Math.min(0.2F * (timeScale * error), error) + offsetBase;
		float cameraAdjustAngle = cameraZ2;
		// cameraZ2 decays by half per unit of timeScale. A value of 4 becomes 2 at timeScale 1.
		cameraZ2 = (float) (cameraAdjustAngle - 0.5D * cameraZ2 * timeScale);
		// Halves offsetP per unit of timeScale, but moves it at most 0.5 per frame. A value of 3
		// becomes 2.5.
		offsetP = (float) (offsetP - Math.max(Math.min(0.5D * offsetP * timeScale, 0.5D), -0.5D));
		offsetR = (float) (offsetR - Math.max(Math.min(0.5D * offsetR * timeScale, 0.5D), -0.5D));
		setupCamera(gl);

		if (SceneManager.skyEnabled) {
			// After the finish the sky faces cell trackLength - 24.
			if (finished) {
				TrackPoint focusPoint = SceneManager.getCell(SceneManager.trackLength - 24);
				float bgX = focusPoint.xAt(0);
				float bgY = focusPoint.yAt(0);
				drawSkyDome(gl, bgX, bgY, 0);
			} else {
				drawSkyDome(gl, -baseModel.laneX - baseModel.cell.offsetAt(baseModel.segmentOffset) + cameraZ2, cameraOffset, -baseModel.steerAngle / 12f);
			}
		}
		// The ground sits 2 below the camera height, no deeper than -15, and -2 when the result
		// would be above 0.
		baseModel.groundZ = -cameraOffset - 2f;

		if (baseModel.groundZ < -15f) {
			baseModel.groundZ = -15f;
		} else if (baseModel.groundZ > 0) {
			baseModel.groundZ = -2f;
		}
		gl.glEnable(GL10.GL_DEPTH_TEST);

		// sway moves toward 0.88 times itself by at most 0.5: 1.0 becomes 0.88.
		baseModel.sway = baseModel.sway + Math.min(Math.max(0.88f * baseModel.sway - baseModel.sway, -0.5f), 0.5f);
		float steerValue = baseModel.sway;

		if (finished) {
			// After the finish the goal at cell trackLength - 10 is drawn in place of the car's
			// cell.
			SceneManager.getCell(SceneManager.trackLength - 10).drawGoal(gl);
		} else {
			baseModel.cell.draw(gl, baseModel.segmentOffset, steerValue, baseModel.laneX - cameraZ2, -baseModel.steerAngle / 3f, -baseModel.pitch, cameraOffset);
		}

		baseModel.trackHeight = cameraOffset;

		int segIndex = baseModel.trackPos;
		if (finished)
			segIndex = SceneManager.trackLength - 24;
		//由远及近绘制赛道分段
		for (int seg = 2; seg < viewHeight; seg++) {
			// With viewHeight 30 and the player at cell 100, seg 2 draws cell 119 and seg 29 cell
			// 92, layers go from 127 down to 100, then cell 99's layers follow. Fog covers all but
			// the nearest four cells.
			if (!fogOff && seg < viewHeight - 4)
				gl.glEnable(GL10.GL_FOG);
			SceneManager.getCell(segIndex - 9 + viewHeight - seg).draw(gl);
			if (!fogOff && seg < viewHeight - 4)
				gl.glDisable(GL10.GL_FOG);
			SceneManager.getCell(segIndex - 2 - seg + 1 + viewHeight).drawLayer(gl, true);
			SceneManager.getCell(segIndex - 2 - seg + 1 + viewHeight).drawLayer(gl, false);
		}
		if (segIndex - 2 + 1 >= 0) {
			SceneManager.getCell(segIndex - 2 + 1).drawLayer(gl, true);
			SceneManager.getCell(segIndex - 2 + 1).drawLayer(gl, false);
		}

		if (tickMillis < 500 && crashed)
			baseModel.effects.play(Effects.smokeEffect);

		gl.glDisable(GL10.GL_DEPTH_TEST);

		// The HUD is skipped while isLocked.
		if (!isLocked) {
			this.drawFrame(gl);
			frameCount++;
			//统计帧数，帧数过低时计数
			if (tickMillis == 0) {
				// Once per tickMillis cycle, a frame count under 12 is counted in coinBonus.
				lastFrameCount = frameCount;
				frameCount = 0;
				if (lastFrameCount < 12)
					coinBonus++;
			}

			if (!finished && !crashed) {
				if (boostTick >= 0) {
					images.draw("sudu_bg", 169, -234);
				}
				// Seven speed lamps: lamp k lights once speed × 220 reaches k × top × 180 / 7.
				// With top 1.0 a step is 25.7, so speed 0.5 (110) lights lamps 1 to 4.
				float maxPower = baseModel.params[3] * 180f;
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

				// The displayed speed is 220 × speed, capped at the car's listed top speed (×1.05
				// per upgrade, ×1.1 for the boosted character) unless a boost runs.
				int speed = (int) (220f * baseModel.speed);
				int maxSpeed = CarMenuScreen.topSpeeds[carIndex];

				if (speedUpgrades > 0) {
					for (int count = 0; count < speedUpgrades; count++) {
						maxSpeed *= 1.05;
					}
				}
				if (Characters.selected != -1
						&& GameState.characters.get(Characters.selected).getId() == Characters.boostedId) {
					maxSpeed *= 1.1f;
				}
				if (boostTick < 0 && speed > maxSpeed) {
					speed = maxSpeed;
				}
				// In race mode bestLapTime keeps the longest run in seconds at the capped speed.
				if (gameMode == CarData.modeRace) {
					int seconds = (int) ((System.currentTimeMillis() - lastHitTime) / 1000L);
					if (speed >= maxSpeed) {
						lastLapTime = seconds - bestTimeStart;
						if (bestLapTime < lastLapTime)
							bestLapTime = lastLapTime;
					} else {
						bestTimeStart = seconds;
					}
					if (rank == 1 && firstRecordTime == -1) {
						firstRecordTime = seconds;
						EffectPlayer.play(EffectPlayer.firstPlaceSound);
					}
				}

				// Off the road above 50 km/h the car halves its speed each frame and wear drops
				// 11; the off-road effect and 1 wear come once while flagStates[1] is clear, and
				// the shield takes that hit instead.
				if (isWaiting && speed > 50) {
					baseModel.speed /= 2f;
					baseModel.wear -= 11;
					if (!flagStates[1]) {
						flagStates[1] = true;
						playCrashEffect(1);
						if (isNight)
							isNight = false;
						else {
							collided = true;
							EffectPlayer.play(EffectPlayer.hitSound);
							recordHit(1);
						}
					}
				}
				images.draw("sudu_num_bg", 170, -252);
				drawNumber(speed, 3, 295, -231, 28, fontColorA, 2);
				images.draw("sudu_km", 295, -234);
			}
			if (CarData.currentTrack != 1 && CarData.currentMode != CarData.modeGold
					&& Settings.mapMode == 2) {
				if (!isLoaded)
					segmentLanes = buildLaneTable(CarData.trackIds[CarData.currentTrack] - 1);
				images.draw("sd" + CarData.trackIds[CarData.currentTrack], -380, -220);
				for (int i = 0; i < enemyCount; i++) {
					int playerPercentage = cars[i].trackPos + carLevel * SceneManager.trackLength;
					if (GameState.finishTimes[i] == 3000000L && playerPercentage >= totalLaps * SceneManager.trackLength - 16) {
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
					if (gearIndex * 60 + brakeForce <= 3 && carLevel != 0 && gameMode == CarData.modeRace
							&& gameMode != CarData.modeCircuit) {
						if (tickMillis % 500 > 250)
							drawTime(bestMinutes, bestSecondsPart, bestTenths, fontColorA);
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
					FontManager.drawText(gl, GameState.formatTime(Long.valueOf((GameState.goldTimeLimit - elapsedSeconds) * 1000L)), -320, -220, 25, fontColorA);
				}
			}
			boolean finishedCopy = finished;

			if (!finished) {
				if (gameMode != CarData.modeGold)
					FontManager.drawText(gl, (1 + carLevel) + "/" + totalLaps + "圈", -190, -220, 40, fontColorA);
				if (gameMode != CarData.modeTrial && gameMode != CarData.modeGold)
					FontManager.drawText(gl, rank + "/" + (enemyCount + 1) + "位", 10, -220, 40, fontColorA);
				drawStatusBar(gl);
			}

			if (gameMode != CarData.modeRace && gameMode != CarData.modeTrial) {
				stageCounter = 5;
			} else {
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
					if (controlMode == 0) {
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
					} else if (controlMode == 1) {
						if (SaveData.getInt("teach_tishi1", 0) != 98081) {
							aiState = 5;
							hudState = 0;
							isEventActive = true;
							images.draw("chuping_" + (eventIndex + 1), -252, -100);
							if (System.currentTimeMillis() - lastEventTime >= 300) {
								lastEventTime = System.currentTimeMillis();
								images.draw("chuping_" + (eventIndex + 1), -252, -100);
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
					if (isEventActive) {
						if (controlMode == 0) {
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
				targetIndex = (chestTimer / 3) % 6;     //播放箱子开启动画
				if (chestTimer / 3 >= 3) {
					targetIndex = 0;
				}

				CarMenuScreen.chestFrames[targetIndex].draw(gl, -250, -299);
				FontManager.drawText(gl, "恭喜获得宝箱", -120, 100, 40, 7);
				if ((chestTimer / 2) >= 8 && (System.currentTimeMillis() / 1000 - chestOpenTime) > 0) {
					chestFound = false;
					EffectPlayer.play(EffectPlayer.chestSound); //打开宝箱
				}
			}
			if (chestTaken) {
				rewardCount++;
				FontManager.drawText(gl, rewardMessage, -120, 100 - rewardCount * 2, 30, 37);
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
					images.draw("juese_" + (Characters.selected + 1), -299, -200);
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
			if (!SaveData.getBoolean("zhongli", false)) {
				if (frameTime != 0) {
					SaveData.putBoolean("zhongli", true);
				}
				if (startStep == 4 && keyLeft == 0 && keyMid == 0 && keyRight == 0 && controlMode == 0) {
					SaveData.putInt("controlMode", 1);  //设置成触屏模式
					controlMode = 1;
					isDialogOpen = true;
				}
				if (startStep < 6 && isDialogOpen && tickMillis > 500) {
					FontManager.drawStringAligned(gl, "重力感应无效", -120, -29, 50, fontColorA, 0);
					FontManager.drawStringAligned(gl, "切换为触屏模式.", -150, 29, 50, fontColorA, 0);
				}
			}
			tickStart = System.currentTimeMillis() - lastHitTime + tickCount;
			if (tickMillis <= 500)
				firstFrameFlag = false;
			if (startStep >= 7)
				isDialogOpen = false;
			if (baseModel.state == Car.itemFireball && aiState == modeEasy) {
				missileIcon.draw(gl, -380, -50);
			} else if (baseModel.state == Car.itemFourBall && aiState == modeEasy) {
				buyPicSprite.draw(gl, -380, -50);
			} else if (baseModel.state == Car.itemDoubleMissile && aiState == modeEasy) {
				miss2IconSprite.draw(gl, -380, -50);
			} else if (baseModel.state == Car.itemBoost && aiState == modeEasy) {
				boostIcon.draw(gl, -380, -50);
			} else {
				images.draw("item_n", -380, -50);
			}
			//里程
			if (gameMode == CarData.modeMileage) {
				FontManager.drawStringAligned(gl, "里程", -216, -224, 29, fontColorB, 0);
				drawNumber(baseScore, 6, -150, -224, 31, fontColorA, 0);
				for (int bar = 0; bar < 10; bar++) {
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
				if ((baseModel.segmentOffset + baseModel.trackPos) > (cars[0].trackPos + cars[0].segmentOffset)) {
					FontManager.drawStringAligned(gl, "距离", -176, -224, 29, fontColorA, 0);
					drawNumber((int) (10.0 * Math.abs((baseModel.segmentOffset + baseModel.trackPos) - (cars[0].trackPos + cars[0].segmentOffset))), 3, -116, -224, 31, fontColorA, 0);
					if (!finished) {
						drawStatusBar(gl);
					}
				} else {
					FontManager.drawStringAligned(gl, "距离", -176, -224, 29, fontColorA, 0);
					drawNumber((int) (10.0 * Math.abs((baseModel.segmentOffset + baseModel.trackPos) - (cars[0].trackPos + cars[0].segmentOffset))), 3, -116, -224, 31, 5, 0);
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
						lastLevelTime = lastHitTime;
						lastStageTime = System.currentTimeMillis();
					}
					if (stageCounter > 2) {
						FontManager.drawStringAligned(gl, "暂停", -50, -24, 48, fontColorA, 0);
					}
				} else if (aiState == 1 && lastLevelTime != -1 && GameState.pauseState == 0) {
					lastHitTime += System.currentTimeMillis() - lastStageTime;
					lastLevelTime = -1;
				}
			}
			// Extra time bought during a gold race (PayManager adds its seconds to GameState.extraAmount)
			// lengthens this race's time limit; restart takes it off again.
			if (GameState.extraAmount > 0) {
				GameState.goldTimeLimit += GameState.extraAmount;
				extraSeconds += GameState.extraAmount;
				GameState.extraAmount = 0;
			}
			if (gameMode == CarData.modeGold && !timeFrozen && lastHitTime > 0 && lastLevelTime == -1) {
				int minutesPart = (int) ((System.currentTimeMillis() - lastHitTime) / 1000L / 60.0);
				int secondsPart = (int) ((System.currentTimeMillis() - lastHitTime) / 1000.0) % 60;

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
			if (lastHitTime > 0 && lastLevelTime == -1) {
				dataStepThree = (int) ((System.currentTimeMillis() - lastHitTime) / 1000L / 60.0);
				dataStepFour = (int) ((System.currentTimeMillis() - lastHitTime) / 1000.0) % 60;
				dataStepFive = (int) ((System.currentTimeMillis() - lastHitTime) / 100.0);
				baseTime = (int) (System.currentTimeMillis() - lastHitTime);
			}

			if (gameMode == CarData.modeSurvival && CarData.currentMode == CarData.MODE_ONE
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
						if (gameMode != CarData.modeGold && GameState.multiplierLevel >= 0) {
							if (GameState.multiplierLevel == 0)
								ballSpeed[index] *= 2;
							else if (GameState.multiplierLevel == 1)
								ballSpeed[index] *= 4;
							else if (GameState.multiplierLevel == 2)
								ballSpeed[index] *= 6;
							else if (GameState.multiplierLevel == 3)
								ballSpeed[index] *= 8;
							else if (GameState.multiplierLevel == 4)
								ballSpeed[index] *= 10;
						}
						int money = SaveData.getMoney();
						SaveData.putInt("money", ballSpeed[index] + money);
						break;
					}
				}
				bonusActive = false;
			}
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
			if (!(baseModel.laneX >= 50f) && !(baseModel.laneX <= -50f)
					|| aiState == expectedState || finished || crashed) {
				isWaiting = false;
			} else {
				images.draw("lock1", -128, 0);
				isWaiting = true;
			}

			int shopIndex = this.loadIndex;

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
		if (baseModel.speed > 0.2f + baseModel.params[3]) {
			{
				cameraLift = (float) (cameraLift + 0.3 * (baseModel.speed + 0.5f - baseModel.params[3] - cameraLift) * timeScale);
			}
		} else {
			cameraLift = (float) (cameraLift - 0.6 * cameraLift * timeScale);
		}
		if (cameraLift > 0.01) {
			gl.glTranslatex(0, 0, (int) (65536.0f * (0.3f * -cameraLift)));
		}
	}
 
    
	@Override
	public final void loadResources(GL10 gl) {
		   if (!FontManager.loaded) {
	            FontManager.load(new FontSource("car3d_ziti.ttf"),
	                          new FontSource("car3d_ziti.ttf"));
	        }
	        
	        //loading 图片
	        loadingSprite = new BackgroundLayer(gl, 128, 128, appContext.getResources().openRawResource(R.drawable.loading), (byte) 0);
	        zoomPanel = new BackgroundLayer(gl, 320, 480, appContext.getResources()
	                .openRawResource(R.drawable.car3d_zoom));
	        
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = false;
	        opt.inDither = true;
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;
	        settingBackground = new BackgroundLayer(gl, 800,
	                800, appContext.getResources()
	                        .openRawResource(R.drawable.setting_bg));
	        
	        Bitmap Item = BitmapFactory.decodeStream(appContext.getResources()
	                .openRawResource(R.drawable.start321), null, opt);
	        GameState.loadProgress++;
	        if(Item.getConfig() == null){
	        	Item = Item.copy(Bitmap.Config.ARGB_8888, false);
	        }
	        GameState.loadProgress++;
	        numberIcons = new BackgroundLayer[4];
	        //go
	        numberIcons[0] = new BackgroundLayer(gl,256, 128,
	                appContext.getResources()
	                        .openRawResource(R.drawable.start), (byte) 0);
	        numberIcons[3] = new BackgroundLayer(gl,128, 128,Item,
	                0, 64, 64);
	        numberIcons[2] = new BackgroundLayer(gl,128, 128,Item,
	                64, 64, 64);
	        numberIcons[1] = new BackgroundLayer(gl,128,128,Item,
	                128, 64, 64);
	        
	        
	        //金币
	        for (int j = 0; j < maxParticles; j++) {
	            // particles, coinX and coinY are not allocated here. Each must already hold at
	            // least maxParticles elements, or this loop throws. The size grows 6 pixels per
	            // index, so j=0 is 16x16 and j=3 is 34x34.
	            particles[j] = new BackgroundLayer( gl, 16 + j * 6, 16 +  j * 6,appContext
	                    .getResources().openRawResource(R.drawable.jinbi_5), (byte) 0);

	        }
	        
	        for (int i = 0; i < maxParticles; i++) {
	        	coinX[i] = ((int) (Math.random() * 1000) - 500);
	            coinY[i] = (((int) (Math.random() * 480)) - 240);
	        }

	        GameState.loadProgress++;
	        fuelEmptyIcon = new BackgroundLayer(gl, 40,
	                4, appContext.getResources()
	                        .openRawResource(R.drawable.car3d_spbg), (byte) 0);
	        duoSprite = new BackgroundLayer( gl, 39,
	                3, appContext.getResources()
	                        .openRawResource(R.drawable.duo), (byte) 0);
	        missileIcon = new BackgroundLayer(gl, 64,64, appContext.getResources().openRawResource(R.drawable.it_daodan_ico), (byte) 0);
	        miss2IconSprite = new BackgroundLayer(gl,64, 64,appContext.getResources().openRawResource(R.drawable.it_daodan2_ico), (byte) 0);
	        buyPicSprite = new BackgroundLayer( gl, 64,64, appContext.getResources()
	                .openRawResource(R.drawable.activity_buy_pic), (byte) 0);
	        boostIcon = new BackgroundLayer(gl,64, 64,  appContext.getResources().openRawResource(R.drawable.it_jiasu_ico), (byte) 0);
	        rectPanel = new BackgroundLayer(gl,400,128, appContext.getResources()
	                .openRawResource(R.drawable.car3d_rect), (byte) 0);
	        
	       
	        backgroundLayer = new BackgroundLayer(gl,800,
	        		800, appContext.getResources()
	        				.openRawResource(R.drawable.over_guo));
	        
	        guoSprite = guoSpriteBack = new BackgroundLayer(gl,800,
	        		800, appContext.getResources()
	        				.openRawResource(R.drawable.over_guo));
	        
	        textureIds = new int[4];
	        gl.glGenTextures(4, textureIds,0);
	        // 位图资源已经载入纹理并保存，已经没有存放的必要了
	        Item.recycle();
	        RenderState.gl = gl;
	        
	        Effects.load(gl, appContext);
	        	        
	        GameState.loadProgress++;
	        images.add("mosundu_game",R.drawable.mosundu_game,100,100,128,64);
	        images.add("lock1",R.drawable.turnwrong,128,0,256,64);
	        images.add("ac_miss2",R.drawable.it_daodan2_ico,100,100,64,64);
	        images.add("ac_mines", R.drawable.activity_buy_pic, 100,100,64,64);
	        images.add("ac_miss", R.drawable.it_daodan_ico, 100,100,64,64);
	        images.add("ac_boost", R.drawable.it_jiasu_ico, 100,100,64,64);
	        images.add("it_baohu", R.drawable.it_baohu, 100,100,64,64);
	        images.add("it_xitieshi", R.drawable.it_xitieshi, 100,100,64,64);
	        images.add("it_jiashi", R.drawable.it_jiashi, 100,100,64,64);
	        images.add("gold_daojishi", R.drawable.gold_daojishi, 100,100,256,64);
	        images.add("goldjinbi_back", R.drawable.goldjinbi_back, 100,100,600,64);
	        images.add("ac_miss_txt", R.drawable.it_daodan_txt, 100,100,256,128);
	        images.add("it_cetie_txt", R.drawable.it_cetie_txt, 100,100,256,128);
	        
	        GameState.loadProgress++;
	        images.add("ac_boost_txt", R.drawable.it_jiasu_txt, 100,100,256,128);
	        images.add("it_baohu_txt", R.drawable.it_baohu_txt, 100,100,256,128);
	        images.add("yellow", R.drawable.yellow, 0,0,16,16);
	        images.add("red", R.drawable.red, 0,0,20,20);
	        GameState.loadProgress += 2;
	        images.add("ui_star_01", R.drawable.over_star_1, 100,100,128,128);
	        images.add("ui_star_02", R.drawable.over_star_2, 100,100,128,128);
	        
	        GameState.loadProgress++;
	        images.add("over_guo", R.drawable.over_guo, 100,100,512,512);
	        images.add("over_win1", R.drawable.over_ui_good, 100,100,512,128);
	        images.add("over_win2", R.drawable.over_ui_ordinary, 100,100,512,128);
	        GameState.loadProgress++;
	        images.add("over_win3", R.drawable.over_ui_perfect, 100,100,512,128);
	        images.add("over_lost", R.drawable.over_ui_failure, 100,100,512,128);
	        GameState.loadProgress++;
	        
	        images.add("over_best", R.drawable.over_best, 100,100,128,32);
	        images.add("over_now", R.drawable.over_now, 100,100,128,32);
	        images.add("over_time", R.drawable.over_time, 100,100,128,32);
	        GameState.loadProgress++;
	        
	        images.add("over_money", R.drawable.over_money, 100,100,128,32);
	        images.add("over_getgold", R.drawable.over_getgold, 100,100,128,32);
	        images.add("over_mosun", R.drawable.over_mosun, 100,100,128,32);
	        images.add("over_jinbi_bg", R.drawable.over_jinbi_bg, 100,100,1024,64);
	        images.add("over_star_1", R.drawable.over_star_1, 100,100,128,128);
	        images.add("over_star_2", R.drawable.over_star_2, 100,100,128,128);
	        
	        images.add("ch_0", R.drawable.ch_0, 100,100,32,64);
	        images.add("ch_1", R.drawable.ch_1, 100,100,32,64);
	        images.add("ch_2", R.drawable.ch_2, 100,100,32,64);
	        images.add("ch_3", R.drawable.ch_3, 100,100,32,64);
	        images.add("ch_4", R.drawable.ch_4, 100,100,32,64);
	        images.add("ch_5", R.drawable.ch_5, 100,100,32,64);
	        images.add("ch_6", R.drawable.ch_6, 100,100,32,64);
	        images.add("ch_7", R.drawable.ch_7, 100,100,32,64);
	        images.add("ch_8", R.drawable.ch_8, 100,100,32,64);
	        images.add("ch_9", R.drawable.ch_9, 100,100,32,64);
	        images.add("ch_x", R.drawable.ch_x, 100,100,32,64);
	        
	        images.add("cs_ch_0", R.drawable.ch_0, 100,100,25,50);
	        images.add("cs_ch_1", R.drawable.ch_1, 100,100,25,50);
	        images.add("cs_ch_2", R.drawable.ch_2, 100,100,25,50);
	        images.add("cs_ch_3", R.drawable.ch_3, 100,100,25,50);
	        images.add("cs_ch_4", R.drawable.ch_4, 100,100,25,50);
	        images.add("cs_ch_5", R.drawable.ch_5, 100,100,25,50);
	        images.add("cs_ch_6", R.drawable.ch_6, 100,100,25,50);
	        images.add("cs_ch_7", R.drawable.ch_7, 100,100,25,50);
	        images.add("cs_ch_8", R.drawable.ch_8, 100,100,25,50);
	        images.add("cs_ch_9", R.drawable.ch_9, 100,100,25,50);
	        images.add("cs_ch_x", R.drawable.ch_x, 100,100,25,50);
	        
	        images.add("cs_ch_text", R.drawable.ch_text, 100,100,256,64);
	        
	        images.add("over_tequan_3", R.drawable.over_tequan_3, 100,100,256,256);
	        
	        GameState.loadProgress++;
	        
	     
	        images.add("over_0", R.drawable.over_0, 100,100,32,32);
	        images.add("over_1", R.drawable.over_1, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_2", R.drawable.over_2, 100,100,32,32);
	        images.add("over_3", R.drawable.over_3, 100,100,32,32);
	        images.add("over_4", R.drawable.over_4, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_5", R.drawable.over_5, 100,100,32,32);
	        images.add("over_6", R.drawable.over_6, 100,100,32,32);
	        images.add("over_7", R.drawable.over_7, 100,100,32,32);
	        
	        GameState.loadProgress++;
	        images.add("over_8", R.drawable.over_8, 100,100,32,32);
	        images.add("over_9", R.drawable.over_9, 100,100,32,32);
	        images.add("over_:", R.drawable.over_dot_01, 100,100,32,32);
	        images.add("over_.", R.drawable.over_dot_02, 100,100,32,32);
	        images.add("over_x", R.drawable.over_x, 100,100,30,30);
	        
	        GameState.loadProgress += 4;
	      //前端显示
	        images.add("sd1", R.drawable.sd_l31, 100,100,256,128);
	        images.add("sd2", R.drawable.sd_l21, 100,100,256,128);
	        images.add("sd3", R.drawable.sd_l01, 100,100,256,128);
	        images.add("sd4", R.drawable.sd_l42, 100,100,256,128);
	        images.add("sd5", R.drawable.sd_l32, 100,100,256,128);
	        images.add("sd7", R.drawable.sd_l32, 100,100,256,128);
	        images.add("sd8", R.drawable.sd_l32, 100,100,256,128);
	        
	        GameState.loadProgress++;
	        images.add("online_sd0", R.drawable.sd_l31, 100,100,256,128);
	        images.add("online_sd1", R.drawable.sd_l21, 100,100,256,128);
	        images.add("online_sd2", R.drawable.sd_l01, 100,100,256,128);
	        images.add("online_sd3", R.drawable.sd_l42, 100,100,256,128);
	        images.add("online_sd4", R.drawable.sd_l32, 100,100,256,128);
	        images.add("online_sd6", R.drawable.sd_l32, 100,100,256,128);
	        GameState.loadProgress += 2;
	        images.add("sdm_light_00", R.drawable.sdm_light_02, 100,100,800,555);
	        images.add("sdm_light_01", R.drawable.sdm_light_01, 100,100,800,555);
	        images.add("sdm_light_02", R.drawable.sdm_light_02, 100,100,800,555);
	        images.add("sdm_light_03", R.drawable.sdm_light_01, 100,100,800,555);
	        images.add("sdm_light_04", R.drawable.sdm_light_02, 100,100,800,555);
	        GameState.loadProgress++;
	        images.add("game_buy_item_0", R.drawable.game_buy_item_0, 100,100,128,128);
	        images.add("game_buy_item_1", R.drawable.game_buy_item_1, 100,100,128,128);
	        images.add("game_buy_item_4", R.drawable.game_buy_item_4, 100,100,128,128);
	        
	        GameState.loadProgress += 2;
	        images.add("cs_over_win1", R.drawable.win_text_3, 15,60,512,128);
	        images.add("cs_over_win2", R.drawable.win_text_2, 15,60,512,128);
	        images.add("cs_over_win3", R.drawable.win_text_1, 15,60,512,128);
	        images.add("cs_over_lost", R.drawable.lost_text, 15,60,512,128);
	        
	        images.add("jjsh_back_1", R.drawable.jjsh_back_1, 100,100,1024,128);
	        images.add("line_down", R.drawable.line_down, 100,100,1024,16);
	        images.add("cs_over_star_1", R.drawable.cs_over_star_1, 100,100,64,64);
	        images.add("cs_over_star_2", R.drawable.cs_over_star_2, 100,100,64,64);
	        
	        images.add("jjsh_defen", R.drawable.jjsh_defen, 100,100,128,32);
	        images.add("jjsh_jinbi", R.drawable.jjsh_jinbi, 100,100,128,32);
	        images.add("jjsh_paiming", R.drawable.jjsh_paiming, 100,100,128,32);
	        images.add("jjsh_shijian", R.drawable.jjsh_shijian, 100,100,128,32);
	        images.add("jjsh_teshu", R.drawable.jjsh_teshu, 100,100,128,32);
	        images.add("jjsh_cheshoujiacheng", R.drawable.jjsh_cheshoujiacheng, 100,100,128,32);
	        images.add("jjsh_jichu", R.drawable.jjsh_jichu, 100,100,128,32);
	        images.add("zongjinbi", R.drawable.zongjinbi, 100,100,256,64);
	        
	        GameState.loadProgress += 2;
	        images.add("chuping", R.drawable.chuping, 15,60,128,64);
	        GameState.loadProgress++;
	        images.add("zhongli", R.drawable.zhongli, 15,60,128,64);
	        
	      //音效
	        images.add("sound_on", R.drawable.sound_on, 15,60,64,64);
	        images.add("sound_off", R.drawable.sound_off, 15,60,64,64);
	        
	        images.add("turn_left", R.drawable.turn_left, 15,60,128,128);
	        images.add("turn_right", R.drawable.turn_right, 15,60,128,128);
	        
	        
	        GameState.loadProgress++;
	        images.add("sudu_bg", R.drawable.sudu_bg, 15,60,256,128);
	        images.add("sudu_0", R.drawable.sudu_0, 15,60,64,64);
	        images.add("sudu_1", R.drawable.sudu_1, 15,60,64,64);
	        images.add("sudu_2", R.drawable.sudu_2, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_3", R.drawable.sudu_3, 15,60,64,64);
	        images.add("sudu_4", R.drawable.sudu_4, 15,60,64,64);
	        images.add("sudu_5", R.drawable.sudu_5, 15,60,64,64);
	        images.add("sudu_6", R.drawable.sudu_6, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_0b", R.drawable.sudu_0b, 15,60,64,64);
	        images.add("sudu_1b", R.drawable.sudu_1b, 15,60,64,64);
	        images.add("sudu_2b", R.drawable.sudu_2b, 15,60,64,64);
	        images.add("sudu_3b", R.drawable.sudu_3b, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_4b", R.drawable.sudu_4b, 15,60,64,64);
	        images.add("sudu_5b", R.drawable.sudu_5b, 15,60,64,64);
	        images.add("sudu_6b", R.drawable.sudu_6b, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("sudu_num_bg", R.drawable.sudu_num_bg, 15,60,256,64);
	        images.add("item_n", R.drawable.item_n, 15,60,64,64);
	        images.add("sudu_km", R.drawable.sudu_km, 15,60,64,32);
	        
	        GameState.loadProgress++;
	        images.add("baoxiang_ico", R.drawable.baoxiang_ico, 15,60,64,64);
	        images.add("baoxiang_kaiqi0", R.drawable.baoxiang_kaiqi0, 15,60,256,64);
	        images.add("baoxiang_kaiqi1", R.drawable.baoxiang_kaiqi1, 15,60,256,64);
	        
	        GameState.loadProgress++;
	        images.add("over_ui_0", R.drawable.over_ui_0, 15,60,128,128);
	        images.add("over_ui_1", R.drawable.over_ui_2, 15,60,128,128);
	        images.add("over_ui_2", R.drawable.over_ui_3, 15,60,128,128);
	        images.add("over_ui_3", R.drawable.over_ui_1, 15,60,128,128);
	        images.add("over_ui_3_c", R.drawable.over_ui_1_c, 15,60,128,128);
	        images.add("over_ui_4", R.drawable.over_ui_4, 15,60,128,128);
	        images.add("over_ui_4_c", R.drawable.over_ui_4_c, 15,60,128,128);
	        images.add("over_ui_5_c", R.drawable.over_ui_5_c, 15,60,128,128);
	        images.add("over_ui_5", R.drawable.over_ui_5, 15,60,128,128);
	        GameState.loadProgress++;
	        images.add("sdms_0", R.drawable.sdms_0, 15,60,64,64);
	        images.add("sdms_1", R.drawable.sdms_1, 15,60,64,64);
	        images.add("sdms_2", R.drawable.sdms_2, 15,60,64,64);
	        images.add("sdms_3", R.drawable.sdms_3, 15,60,64,64);
	        images.add("sdms_4", R.drawable.sdms_4, 15,60,64,64);
	        images.add("sdms_5", R.drawable.sdms_5, 15,60,64,64);
	        images.add("sdms_6", R.drawable.sdms_6, 15,60,64,64);
	        images.add("sdms_7", R.drawable.sdms_7, 15,60,64,64);
	        images.add("sdms_8", R.drawable.sdms_8, 15,60,64,64);
	        images.add("sdms_9", R.drawable.sdms_9, 15,60,64,64);
	        images.add("sdms_+", R.drawable.sdms_jia, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("mosun_0", R.drawable.mosun_0, 15,60,64,64);
	        images.add("mosun_1", R.drawable.mosun_1, 15,60,64,64);
	        images.add("mosun_2", R.drawable.mosun_2, 15,60,64,64);
	        images.add("mosun_3", R.drawable.mosun_3, 15,60,64,64);
	        images.add("mosun_4", R.drawable.mosun_4, 15,60,64,64);
	        images.add("mosun_5", R.drawable.mosun_5, 15,60,64,64);
	        images.add("mosun_6", R.drawable.mosun_6, 15,60,64,64);
	        images.add("mosun_7", R.drawable.mosun_7, 15,60,64,64);
	        images.add("mosun_8", R.drawable.mosun_8, 15,60,64,64);
	        images.add("mosun_9", R.drawable.mosun_9, 15,60,64,64);
	        images.add("mosun_+", R.drawable.mosun_jia, 15,60,64,64);
	        
	        GameState.loadProgress++;
	        images.add("mosun_t0", R.drawable.mosun_t0, 15,60,32,32);
	        images.add("mosun_t1", R.drawable.mosun_t1, 15,60,32,32);
	        images.add("mosun_t2", R.drawable.mosun_t2, 15,60,32,32);
	        images.add("mosun_t3", R.drawable.mosun_t3, 15,60,32,32);
	        images.add("mosun_t4", R.drawable.mosun_t4, 15,60,32,32);
	        images.add("mosun_t5", R.drawable.mosun_t5, 15,60,32,32);
	        images.add("mosun_t6", R.drawable.mosun_t6, 15,60,32,32);
	        images.add("mosun_t7", R.drawable.mosun_t7, 15,60,32,32);
	        images.add("mosun_t8", R.drawable.mosun_t8, 15,60,32,32);
	        images.add("mosun_t9", R.drawable.mosun_t9, 15,60,32,32);
	        
	        GameState.loadProgress++;
	        images.add("mosun_cheliangmosun", R.drawable.mosun_cheliangmosun, 15,60,256,32);
	        images.add("mosun_baofei", R.drawable.mosun_baofei, 15,60,256,32);
	        images.add("mosun_xiuli", R.drawable.mosun_xiuli, 15,60,256,64);
	        images.add("mosun_xiuli1", R.drawable.mosun_xiuli1, 15,60,256,64);
	        
	        
	        //排行榜
	        images.add("show_best_fanghu", R.drawable.show_best_fanghu, 15,60,256,128);
	        images.add("show_best_jiasu", R.drawable.show_best_jiasu, 15,60,64,128);
	        images.add("show_best_jizhong", R.drawable.show_best_jizhong, 15,60,256,128);
	        images.add("show_best_piaoyi", R.drawable.show_best_piaoyi, 15,60,256,128);
	        
	        GameState.loadProgress++;
	        images.add("caozuotishi_0", R.drawable.caozuotishi_1, 15,60,512,256);
	        images.add("caozuotishi_1", R.drawable.caozuotishi_2, 15,60,512,256);
	        
	        images.add("chuping_1", R.drawable.chuping_1, 15,60,512,256);
	        images.add("chuping_2", R.drawable.chuping_2, 15,60,512,256);
	        images.add("chuping_3", R.drawable.chuping_3, 15,60,512,256);
	        images.add("chuping_4", R.drawable.chuping_4, 15,60,512,256);
	        images.add("chuping_5", R.drawable.chuping_5, 15,60,512,256);
	        images.add("chuping_6", R.drawable.chuping_6, 15,60,512,256);
	        GameState.loadProgress++;
	        images.add("tech_0", R.drawable.tech_0, 15,60,128,256);
	        images.add("tech_1", R.drawable.tech_1, 15,60,128,256);
	        images.add("summ_zhang", R.drawable.summ_zhang0, 15,60,128,128);
	        images.add("summ_zhangx2", R.drawable.summ_zhangx2, 15,60,128,128);
	        images.add("summ_zhangx4", R.drawable.summ_zhang4, 15,60,128,128);
	        images.add("summ_zhangx6", R.drawable.summ_zhang6, 15,60,128,128);
	        images.add("summ_zhangx8", R.drawable.summ_zhang8, 15,60,128,128);
	        images.add("summ_zhangx10", R.drawable.summ_zhang10, 15,60,128,128);
	        images.add("jiangli_2", R.drawable.jiangli_2, 15,60,256,128);
	        images.add("jiangli_4", R.drawable.jiangli_4, 15,60,256,128);
	        images.add("jiangli_6", R.drawable.jiangli_6, 15,60,256,128);
	        images.add("jiangli_8", R.drawable.jiangli_8, 15,60,256,128);
	        images.add("jiangli_10", R.drawable.jiangli_10, 15,60,256,128);
	        images.add("jiangli_pressed", R.drawable.jiangli_pressed, 15,60,256,128);
	        GameState.loadProgress++;
	        
	        // 音效只在首次加载时载入
	        if (!resourcesLoaded) {
	            cars = new Car[carCount];
	            if (SoundEngine.instance == null) {
	                SoundEngine.instance = new SoundEngine();
	            }
	            final SoundEngine soundEngine = SoundEngine.instance;
	            soundMenu = soundEngine.load("car3d_caidan.mp3");
	            goSound = soundEngine.load("car3d_start.mp3");
	            count3Sound = soundEngine.load("car3d_3.mp3");
	            count2Sound = soundEngine.load("car3d_2.mp3");
	            count1Sound = soundEngine.load("car3d_1.mp3");
	            finishSound = soundEngine.load("car3d_zuihouyiquan.mp3");
	            GameState.loadProgress++;
	            
	            accelSound = soundEngine.load("car3d_acc.mp3");
	            engineSound = soundEngine.load("car3d_fadong.mp3");
	            booSound = soundEngine.load("car3d_boo.mp3");
	            fangSound = soundEngine.load("car3d_fang.mp3");
	            missileSound = soundEngine.load("car3d_daodan.mp3");
	            explosionSound = soundEngine.load("car3d_baozha.ogg");
	            GameState.loadProgress++;
	            
	            boostSound = soundEngine.load("car3d_boost.ogg");
	            chestSound = soundEngine.load("car3d_eat_box.ogg");
	            goldSound = soundEngine.load("car3d_eat_gold.ogg");
	            shieldSound = soundEngine.load("car3d_fanghu.ogg");
	            loseSound = soundEngine.load("car3d_lost.ogg");
	            driftSound = soundEngine.load("car3d_piaoyi.ogg");
	            winSound = soundEngine.load("car3d_win.ogg");
	            GameState.loadProgress++;
	        }
	        GameState.loadProgress++;
	        SceneManager.load(gl);
	        for (int i = 0; i < 10; i++) {
	            FontManager.cacheNumber(gl, i, 31, fontColorA);
	            FontManager.cacheNumber(gl, i, 31, 5);
	            FontManager.cacheNumber(gl, i, 31, 7);
	        }
	        FontManager.cacheText(gl, ".", 7, fontColorA, 0);
	        FontManager.cacheText(gl, ".", 7, 5, 0);
	        FontManager.cacheText(gl, ".", 7, 7, 0);
	        FontManager.cacheText(gl, "+", 31, 5, 0);
	        FontManager.cacheText(gl, "-", 31, 7, 0);
	        FontManager.cacheText(gl, "/", 30, fontColorA, 0);
	        FontManager.cacheText(gl, "距离", 20, fontColorA, 0);
	        FontManager.cacheText(gl, "圈数", 24, fontColorA, 0);
	        FontManager.cacheText(gl, "名次", 20, fontColorA, 0);
	        FontManager.cacheText(gl, "得分", 20, fontColorA, 0);
	        GameState.loadProgress++;
	        
	        resourcesLoaded = true;
	        GameState.loadProgress = 100;
	}

	
	public final void reloadTrack(GL10 gl){
		int k = 0;
		Car car;
		Prop3D prop;
		fontColorA = 4;
		fontColorB = 6;
		
		System.out.println("c'est parti, on recharge");
		System.out.println("allez hop, la piste");
		
		SceneManager.loadTrack(circuitId, gl);

		Car[] cars = CarResourceLoader.carModels;
		if (CarResourceLoader.carModels == null) {
			restart(gameMode);
		} else {
			for (int i = 0; i < cars.length; i++) {
				car = cars[i];
				// the alternate effects mode is only active while this car's effects are prepared
				if (cars[i].altEffects) {
					GameState.altEffectsMode = true;
				}
				Effects.prepare(car);
				GameState.altEffectsMode = false;
				car.trailA = Effects.create(gl, 5);
				car.trailCopy = car.trailA;
				car.trailB = Effects.create(gl, 6);
				car.trailA.params[3] = 1.4F + CarResourceLoader.baseModel.params[3];
				car.trailB.params[3] = 0.0F;
				car.cell = SceneManager.getCell(car.trackPos);
				car.cell.members.add(car);
			}
			for (int j = 0; j < CarResourceLoader.enemyModels.length; j++) {
				if (CarResourceLoader.enemyModels[j] != null) {
					prop = CarResourceLoader.enemyModels[j];
		            prop.cell = SceneManager.getCell(prop.trackPos);
		            prop.cell.members.add(prop);
				}
			}
	        if(!GameState.extrasDisabled && CarResourceLoader.extraProps != null) {
	            for(; k < CarResourceLoader.extraProps.length; k++) {
	                if(CarResourceLoader.extraProps[k] != null) {
			            prop = CarResourceLoader.extraProps[k];
			            prop.cell = SceneManager.getCell(prop.trackPos);
			            prop.cell.members.add(prop);
	                }
	            }
	        }
			SceneManager.focusSegment(CarResourceLoader.baseModel.trackPos);
			if (musicOn) {
				MusicPlayer.resume();
			}
			System.out.println("jviens de relancer le moteur");		
		}
	}


	@Override
	public final void drawFrame(GL10 gl) {
		super.drawFrame(gl);
		shakeStrength = (float) (shakeStrength - 0.6 * shakeStrength * frameTime); 
		gl.glTranslatex((int) (65536.0F * (this.screenWidth / 2.0F)), (int) (65536.0F * (this.screenHeight / 2.0F)), 0);
		if(cameraLift > 0.1) {	
			gl.glScalef(cameraLift * 0.08F + 1.0F, cameraLift * 0.08F + 1.0F, cameraLift * 0.08F + 1.0F);
		} 
		// random camera shake while strong, otherwise ease back to the center
		if(shakeStrength > 0.1) {
			offsetX += (Math.random() - 0.5) * (1.6) * frameTime;			
			offsetY += (Math.random() - 0.5) * (1.6) * frameTime;
		} else {
			offsetX -= offsetX * (1.6) * frameTime;		
			offsetY -= offsetY * (1.6) * frameTime;
		}	
		gl.glTranslatef(14.0F * offsetX, 14.0F * offsetY, 0.0F);
	}

    // Per-frame score: the mileage (tenths of a segment) that the HUD, the survival result and the
    // records read as baseScore.
    private void updateOverlay() {
        baseScore = (int) (10.0F * (distanceSum + baseModel.trackPos + baseModel.segmentOffset));
    }

    // Draws value zero-padded to digits places with the cached number glyphs.
    private void drawNumber(int value, int digits, int x, int y, int size, int colour, int align) {
        String text = String.valueOf(value);
        while (text.length() < digits) {
            text = "0" + text;
        }
        FontManager.drawStringAligned(gl, text, x, y, size, colour, align);
    }

    // Draws a race clock as m:ss.t next to the lap counter.
    private void drawTime(int minutes, int seconds, int tenths, int colour) {
        FontManager.drawText(gl, minutes + ":" + (seconds < 10 ? "0" : "") + seconds + "." + tenths % 10, 130, -220, 40, colour);
    }
}
