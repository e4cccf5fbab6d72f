package com.brivira.car3d3;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.core.Car;
import com.brivira.car3d3.core.SceneManager;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.media.EngineSound;
import com.brivira.car3d3.engine.media.ResultCallback;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.CloseClickListener;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.MessageBox;
import com.jallatro.dialog.PopupDialog;
import com.jallatro.sdk.SdkOrder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

/**
 * Almost all game state sits in static fields, so it is shared by every instance and carries over
 * between races unless reset explicitly. The static block below only sets the starting values.
 */
public final class CarResourceLoader
extends GameScreen {
    public static ResultCallback raceScene;
    static ResultCallback crashSound;
    public static ResultCallback exitScene;
    static ResultCallback loadingScene;
    public static Car[] carModels;
    public static Car[] rivalsBackup;
    public static EngineSound engineSound;
    static ResultCallback dialogScene;
    public static ResultCallback dialogScene2;
    public static ResultCallback loseCallback;
    public static ResultCallback bumpSound;
    public static int carIndex;
    static int[] levelFlags;
    public static Car[] enemyModels;
    public static Car[] chests;
    public static Car bossCar;
    public static Car[] cars;
    public static Car[] extraProps;
    public static ResultCallback bonusScene;
    static ResultCallback overlayScene;
    static ResultCallback mainScene;
    static ResultCallback count1Sound;
    static ResultCallback count2Sound;
    static ResultCallback count3Sound;
    public static ResultCallback shopScene;
    public static ResultCallback goSound;
    public static ResultCallback pauseScene;
    public static ResultCallback finishSound;
    public static ResultCallback chestSound;
    static TimerTask pendingTask;
    public static boolean boosting;
    static Timer taskTimer;
    static Toast tipToast;
    static GameEngine hintLabel;
    static MessageBox confirmBox;
    public static String shareMessage;
    public static String shareTitle;
    static Dialog activeDialog;
    static PopupDialog popupDialog;
    static long chestOpenTime;
    public static long elapsedTime;
    private static BackgroundLayer fuelEmptyIcon;
    static MessageBox noticeBox;
    private static BackgroundLayer[] particles;
    static Context appContext;
    private static BackgroundLayer panelSeven;
    private static BackgroundLayer duoSprite;
    private static BackgroundLayer miss2IconSprite;
    private static BackgroundLayer bronzeItemIcon;
    private static BackgroundLayer buyPicSprite;
    private static BackgroundLayer panelTwo;
    private static BackgroundLayer loadingSprite;
    private static BackgroundLayer boostIcon;
    public static ArrayList activeSprites;
    public static int selectedIndex = -1;
    public static Handler uiHandler = new UiHandler();
    /**
     * All listeners are created once at class load and shared by every instance.
     */
    static View.OnClickListener confirmListener = new ConfirmClickListener();
    static View.OnClickListener cancelListener = new CancelClickListener();
    static View.OnClickListener buyListener = new BuyClickListener();
    static View.OnClickListener closeListener = new CloseClickListener();
    static View.OnClickListener giftListener = new GiftClickListener();
    static View.OnClickListener reviveListener = new ReviveClickListener();
    static View.OnClickListener exitListener = new ExitClickListener();
    static View.OnClickListener resumeListener = new ResumeClickListener();
    static View.OnClickListener retryListener = new RetryClickListener();
    static View.OnClickListener upgradeListener = new UpgradeClickListener();
    static View.OnClickListener shareListener = new ShareClickListener();
    static View.OnClickListener skipListener = new SkipClickListener();
    public static int shareCount = 0;
    public static int frameTick = 0;
    public static int gameMode = 0;
    public static int lapCount = 1;
    public static boolean introDone = false;
    static boolean[] unlockFlags = {false, false};
    public static boolean isReplay;
    public static float cameraYaw;
    public static float cameraPitch;
    static float cameraRoll;
    static int countdown;
    static float steerAngle;
    static float tiltAngle;
    public static int rank;
    public static boolean gameOver;
    public static int viewMode;
    private static float offsetP;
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
    public static float frameTime;
    private static boolean isLocked;
    static int elapsedSeconds;
    private static int hitCount;
    private static int missCount;
    private static long lastHitTime;
    public static int coinCount;
    private static int comboCount;
    private static int comboBest;
    private static int comboStep;
    static int lastTouchX;
    static int lastTouchY;
    public static float cameraTarget;
    public static float cameraTargetPending;
    static boolean skidVisible;
    public static int lives;
    static int maxBoosts;
    static int fontSize;
    static boolean dialogShown;
    public static Car baseModel;
    public static Car previewModel;
    public static Car ghostModel;
    public static int coinsTotal;
    public static int bestLapTime;
    public static int aiState;
    private static boolean isTransitioning;
    public static boolean canContinue;
    public static int bonusCount;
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
    public static int gainValue;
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
    static boolean[] medalFlags;
    static boolean coinSpawnRequested;
    static boolean bonusJustAwarded;
    static boolean itemJustUsed;
    public static boolean itemEnabled;
    public static boolean collided;
    public static boolean effectsOn;
    public static boolean shieldActive;
    public static boolean magnetActive;
    public static boolean nitroActive;
    public static boolean slowActive;
    public static boolean musicOn;
    static boolean chestFound;
    static int chestTimer;
    public static int loseType;
    public static int winType;
    public static int priceCoin;
    public static int priceNitro;
    public static int priceShield;
    public static int priceMagnet;
    public static int priceLife;
    public static int purchaseIndex;
    static int maxParticles;
    private static BackgroundLayer[] particleSprites;
    static int[] particleLife;
    static float[] particleAlpha;
    static int baseLevel;
    public static int nextLevel;
    static int viewHeight;
    public static boolean firstPhaseActive;
    public static boolean secondPhaseActive;
    public static boolean thirdPhaseActive;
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
    public static boolean bestFloatShown;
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
    public static boolean finished;
    public int[][] itemGrid;
    long lastTickTime;
    int tickCount;
    long tickStart;
    TimerTask tickTask;
    Timer tickTimer;
    public SdkOrder activeItem;
    int altitude;
    public boolean chestTaken;
    int hjStage;
    boolean boostStarted;
    private BackgroundLayer guoSprite;
    private BackgroundLayer backgroundLayer;
    private BackgroundLayer guoSpriteBack;
    private BackgroundLayer panelTwelve;
    Runnable delayedHideTask = new DelayedHideTask(this);
    Runnable delayedShowTask = new DelayedShowTask(this);
    Runnable skidTask = new SkidTask(this);
    Runnable spawnTask = new TickTask(this);
    public String label = "";
    public int targetLives = 0;
    int[] currentValues = new int[7];
    int[] scoreTable = new int[8];
    int totalSeconds = 0;
    int bestScore = 0;
    String dialogText = "";
    boolean isStatusShown = false;
    String loadMessage = "";
    int dialogIndex = 0;
    boolean isDialogOpen = false;
    int dialogCount = 0;
    float keyLeft = 0.0F;
    float keyMid = 0.0F;
    float keyRight = 0.0F;
    int finishStage = 0;
    boolean finishFlag = true;
    int itemPrice = 0;
    int loadTotal = 0;
    int buyCount = 10;
    int loadIndex = -1;
    String stageMessage = "";
    private long idleTime = 0L;
    int idleCount = 0;
    int idleStep = 1;
    boolean isIdle = false;
    Canvas drawCanvas = new Canvas();
    Paint drawPaint = new Paint();
    int[] ballColors = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * These arrays take their length from ballColors (44 entries), so adding or removing an entry
     * there resizes all three.
     */
    int[] ballX = new int[ballColors.length];
    int[] ballY = new int[ballColors.length];
    int[] ballSpeed = new int[ballColors.length];
    int[] scoreSlots = {-1, -1, -1, -1, -1, -1};
    /**
     * The 6 entries of scoreSlots likewise fix the length of the three arrays below.
     */
    int[] scoreSlotX = new int[scoreSlots.length];
    int[] scoreSlotY = new int[scoreSlots.length];
    int[] scoreSlotValue = new int[scoreSlots.length];
    int rotateSpeed = 0;
    float zoomFactor = 1.05F;
    long lastZoomTime = 0L;
    boolean isZooming = false;
    long lastSpawnTime = 0L;
    long lastEventTime = 0L;
    boolean isEventActive = false;
    long eventStartTime = 0L;
    int eventCount = 0;
    int eventIndex = 0;
    int eventStep = 0;
    /**
     * Both values are read from SaveData once, when an instance is built, and are not refreshed
     * afterwards.
     */
    int techGame = SaveData.getInt("tech_game", 0);
    int techGameHJ = SaveData.getInt("tech_gameHJ", 0);
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Instances must
     * therefore be created on a thread that has one, such as the main thread, or construction
     * throws.
     */
    Handler delayHandler = new Handler();
    boolean isDelayed = false;
    int targetIndex = -1;
    int frameCount = 0;
    int lastFrameCount = 0;
    boolean active = true;
    int targetScore = 0;
    public int itemSlot = -1;
    public String rewardMessage = "\u83b7\u5f97\u795e\u79d8\u9053\u5177\uff01";
    public int rewardCount = 0;
    int rewardStep = 0;
    boolean isRewardShown = false;
    int lastAction = -2;
    int actionStep = 2;
    int actionCount = 0;
    public int defenseOffset = 0;
    public int hitOffset = 0;
    public int floatOffset = 0;
    public boolean isLevelOpen = false;
    int bottomLives = 0;
    long lastLevelTime = -1L;
    long lastStageTime = -1L;
    int stageStep = 0;
    String stageText = "";
    int stageLimit = 8;
    int dataIndex = 0;
    boolean dataReady = false;
    int dataCountOne = 0;
    int dataCountTwo = 0;
    int dataStart = 1;
    int dataStepOne = 0;
    int dataStepTwo = 0;
    int dataStepThree = 0;
    int dataStepFour = 0;
    int dataStepFive = 0;

    static {
        isReplay = false;
        cameraYaw = 0.0F;
        cameraPitch = 0.0F;
        cameraRoll = 0.0F;
        countdown = 0;
        steerAngle = 0.0F;
        tiltAngle = 0.0F;
        rank = 0;
        gameOver = false;
        viewMode = 0;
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
        medalFlags = new boolean[3];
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
        // Read from SaveData once, at class initialization.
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
        // particleSprites has a literal length of 20, while particleLife and particleAlpha follow
        // maxParticles. All three stay the same length only while maxParticles is 20.
        particleSprites = new BackgroundLayer[20];
        particleLife = new int[maxParticles];
        particleAlpha = new float[maxParticles];
        // From here many fields are set a second time, and these later values are the ones in
        // effect: lives is 1, fuelMax 219 and lastTouchX/lastTouchY -365, not the 0 given above.
        isReplay = false;
        isLocked = false;
        baseLevel = 1;
        // Computed once: nextLevel is 2 here and does not follow later changes to baseLevel.
        nextLevel = baseLevel + 1;
        coinCount = 0;
        countdown = 0;
        fuelMax = 219;
        steerAngle = 0.0F;
        // Copied once when the class initializes; later changes to SceneManager.viewHeight are not
        // seen here.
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
        viewMode = 0;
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
        firstPhaseActive = false;
        secondPhaseActive = false;
        thirdPhaseActive = false;
        dialogType = -1;
        dialogStep = 0;
        dialogBusy = false;
        dialogDelay = 20;
        shakeX = 0;
        shakeY = 0;
        currentItem = -1;
        itemAmount = 0;
        itemStep = 1;
        // Copies currentItem's value at this point, -1, and does not follow later changes.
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
    }

    /**
     * Each new instance overwrites the shared static context, and all static code then uses the
     * most recent one.
     */
    public CarResourceLoader(Context context) {
        appContext = context;
    }

    // Scales the value by the tier's multiplier when the multiplier mode is on.
    private static int getSafeDrawSize(int value, int tier) {
        // Any multiplierMode of 0 or more counts as on. Tiers 0 to 4 multiply by 2, 4, 6, 8 and
        // 10; e.g. value 5 at tier 2 gives 30. Other tiers, or a negative mode, return the value
        // unchanged. No overflow check is made.
        if (GameState.multiplierMode >= 0) {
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

    public static void markStart() {
        chestFound = true;
        chestTimer = 0;
        // Stored in whole seconds since the epoch, not milliseconds, so compare it only with other
        // seconds values.
        chestOpenTime = System.currentTimeMillis() / 1000L;
    }

    public static void handleSwipe(float x, float y) {
        // Any swipe while isLocked marks a transition, whether or not it then steers.
        if (isLocked) {
            isTransitioning = true;
        }
        // Touches on the right-hand button area do not steer the camera.
        if (baseModel.state == 0 || (viewMode == 1 || x <= 640.0F || y <= 176.0F || y >= 304.0F)
                && (viewMode != 1 || x <= 640.0F || y <= 120.0F || y >= 220.0F)) {
            // Reached when baseModel.state is 0, or when the touch lies outside the button box.
            // That box is x > 640 with 176 < y < 304 outside view mode 1, and x > 640 with 120 < y
            // < 220 in view mode 1. Only view mode 1 then sets a target: -30 for x below 400, +30
            // above, and x of exactly 400 leaves it unchanged.
            if (x < 400.0F && viewMode == 1) {
                cameraTargetPending = -30.0F;
            } else if (x > 400.0F && viewMode == 1) {
                cameraTargetPending = 30.0F;
            }
        }
    }

    // Starts a phase at once, or retries it after 600 ms while another phase is running.
    public static void scheduleTask(int phase) {
        // A new Timer and task replace the static references on every call, even when the phase
        // starts at once. Earlier timers are not cancelled here, so a retry already queued still
        // runs.
        taskTimer = new Timer();
        pendingTask = new PhaseTimerTask(phase);
        // A phase starts only while neither of the other two phase flags is set; its own flag
        // being set does not block it. Unknown phase numbers do nothing beyond creating the timer.
        switch (phase) {
            case 0:
                if (!secondPhaseActive && !thirdPhaseActive) {
                    firstPhaseActive = true;
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            case 1:
                if (!firstPhaseActive && !thirdPhaseActive) {
                    secondPhaseActive = true;
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            case 2:
                if (!firstPhaseActive && !secondPhaseActive) {
                    thirdPhaseActive = true;
                    // Only phase 2 plays an effect when it starts.
                    EffectPlayer.play(EffectPlayer.startEffect);
                    break;
                }
                taskTimer.schedule(pendingTask, 600L);
                break;
            default:
                break;
        }
    }

    private static void drawCenteredText(String text, int x, int y, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each glyph image is named prefix plus the character. Glyphs start at x and sit 29 px
            // apart: "123" is drawn at x, x+29 and x+58. Empty text draws nothing.
            images.drawImage(prefix + chars[i], i * 29 + x, y);
        }
    }

    private static void drawTextAt(String text, String prefix) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The position is fixed: glyphs run from x = -30 in 22 px steps at y = 89, so the
            // first one starts left of the origin.
            images.drawImage(prefix + chars[i], i * 22 - 30, 89);
        }
    }

    private static void drawSkyDome(GL10 gl, float yaw, float pitch, float roll) {
        // Depth test, blending and fog are off while the sky is drawn. With the depth test off,
        // the dome leaves the depth buffer untouched and hides nothing drawn after it.
        gl.glDisable(2929);
        gl.glDisable(3042);
        gl.glDisable(2912);
        gl.glPushMatrix();
        // Loading identity drops any translation already on the matrix, so the dome turns with the
        // camera but never moves away from the viewer. The push/pop pair restores the previous
        // matrix afterwards.
        gl.glLoadIdentity();
        // From CarData.version 21 on, pitch and offsetR are not applied; only yaw (plus offsetP)
        // and roll turn the sky.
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
        boolean enabledSnapshot = enabled;
        // Blending and depth test are switched on whatever their state was before the call. Fog
        // stays off when this returns.
        gl.glEnable(3042);
        gl.glEnable(2929);
    }

    public static int getStage() {
        // Starts at 1 from the static block.
        return aiState;
    }
}
