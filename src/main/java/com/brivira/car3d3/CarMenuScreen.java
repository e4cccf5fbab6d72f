/*
 * Runs the menus, garage, item shop, task board, ranking and track selection of a 3D racing game
 * drawn on an OpenGL surface, with almost all state in static fields that every instance and every
 * dialog listener share. A tap arrives in two steps: onTouchDown records the pressed button in
 * pendingAction and menuSelection so draw can light it, and handleTouch then acts by currentState,
 * mostly through onStateChanged, which switches the screen and runs that screen's entry work. The
 * draw method renders each frame from currentState, so loadResources must build the sprites and
 * named images before the first frame. Purchases go through GameEngine dialogs whose callers leave
 * prices, names and keys on the dialog object or in static fields; payOrPurchase hands payment to
 * PayManager, and applyItemEffect credits items and coins in SaveData. A race starts when
 * enterGameMode or enterGameWithoutActivity fill CarData and CarResourceLoader and then set
 * GameSurfaceView.gameState to 2.
 */
package com.brivira.car3d3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3.engine.font.FontManager;
import com.brivira.car3d3.engine.font.FontSource;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.CloseClickListener;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.MenuView;
import com.brivira.car3d3view.index;
import com.jallatro.common.AccessChecker;
import com.jallatro.data.Codec;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.InfoDialog;
import com.jallatro.dialog.MessageDialog;
import com.jallatro.dialog.PayDialog;
import com.jallatro.dialog.PlayerSelectDialog;
import com.jallatro.dialog.PromptDialog;
import com.jallatro.pay.RewardRequest;
import com.jallatro.sdk.PrizeInfo;
import com.jallatro.sdk.SdkClient;
import com.jallatro.sdk.SdkConfig;
import com.jallatro.sdk.SdkHelper;
import com.jallatro.sdk.SdkState;
import com.jallatro.sdk.StatsAgent;
import com.jallatro.sdk.promo.CompetitionDialog;
import com.jallatro.sdk.promo.EventManager;
import com.pxiaoao.pojo.task.TaskGift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu screen that keeps its dialogs, task texts and screen states in statics, so every instance
 * and dialog callback shares them.
 *
 * Main menu and shop screen. Nearly all of its state lives in static fields, so every instance
 * shares selection, dialog and purchase flags; the touch handler below is the single entry point
 * that routes a tap by currentState.
 *
 * Menu screen driven by currentState. Each frame draws the car, the state's background, the banner
 * and tabs, then the state's own layout.
 */
public final class CarMenuScreen extends GameScreen {
    static boolean screenReady;
    /**
     * Holds the most recently constructed screen; each constructor call overwrites it, so static
     * code reaching through it sees only the newest instance.
     */
    public static CarMenuScreen instance;
    static String orderId;
    static long lastTime;
    static GameEngine mainEngine;
    static MessageDialog messageDialog;
    public static PayDialog payDialog;
    static BackgroundLayer[] layers;
    public static int selectedIndex;
    public static Dialog activeDialog;
    static Long startTime;
    static Long endTime;
    static String[] noticeLines;
    static String[] rewardNames;
    static String[] rewardDescriptions;
    static String[] taskNames;
    static String[] taskDescriptions;
    static String[] eliteTaskNames;
    static String[] eliteTaskDescriptions;
    static String[] rankTitles;
    static int taskIndex;
    static String taskText;
    /**
     * Written by the constructor and again at the start of every handleTouch call, so static
     * helpers such as showPayDialog, applyItemEffect, showPrivilegeDialog and exitToIndex build
     * dialogs and query system services through the context of the latest touch. It must be set
     * before any of those helpers runs.
     */
    static Context appContext;
    static GameEngine altEngine;
    public static boolean showNotice;
    public static boolean noticeShown;
    /**
     * Built once when the class is initialized, so a later change to GameState.currencyName is not
     * reflected in this label.
     */
    static String buyLabel = "\u8d2d\u4e70" + GameState.currencyName;
    static String itemInfoTemplate = "\u540d\u79f0\uff1a$name$\n\u8d44\u8d39\uff1a$rmb$\u5143/\u6b21(\u4e0d\u542b\u901a\u8baf\u8d39)\n\u63d0\u4f9b\uff1a\u793a\u4f8b\u79d1\u6280\n\u8bf4\u660e\uff1a\u70b9\u51fb\u3010\u8d2d\u4e70\u3011\u6309\u952e\u5c06\u8d2d\u4e70\u9053\u5177\uff0c\u7a0d\u540e\u4f1a\u6536\u5230\u77ed\u4fe1\u63d0\u9192\u3002\n\u3000\u3000\u3000\u70b9\u51fb\u3010\u53d6\u6d88\u3011\u53d6\u6d88\u8d2d\u4e70\u3002\n";
    static View.OnClickListener itemListener;
    static View.OnClickListener onCloseDialogClick;
    /**
     * Each listener is one shared object created at class load, so every dialog built with it
     * receives the same instance and any state the listener keeps is shared across those dialogs.
     */
    static View.OnClickListener onDialogConfirmClick = new DialogConfirmClickListener();
    static View.OnClickListener onDialogCancelClick = new DialogCancelClickListener();
    static View.OnClickListener buyListener;
    static View.OnClickListener confirmOkListener;
    static View.OnClickListener levelLockListener;
    static View.OnClickListener cancelListener;
    static View.OnClickListener clickListener;
    static View.OnClickListener onMusicToggleClick = new MusicToggleClickListener();
    static View.OnClickListener onSoundToggleClick = new SoundToggleClickListener();
    static View.OnClickListener helpListener;
    static View.OnClickListener onBackClick = new BackButtonClickListener();
    static View.OnClickListener onCloseClick = new CloseClickListener();
    static View.OnClickListener onProfileOkClick = new ProfileOkClickListener();
    static View.OnClickListener onProfileEditClick = new ProfileEditClickListener();
    static View.OnClickListener onProfileChangeClick = new ProfileChangeClickListener();
    static View.OnClickListener onBoxBuyClick = new BoxBuyClickListener();
    static View.OnClickListener onBoxCancelClick = new BoxCancelClickListener();
    static View.OnClickListener onRepairOkClick = new RepairOkClickListener();
    static View.OnClickListener onRepairCancelClick = new RepairCancelClickListener();
    static View.OnClickListener onRepairClick = new RepairClickListener();
    static View.OnClickListener onBoxOpenClick = new BoxOpenClickListener();
    static View.OnClickListener onBoxSkipClick = new BoxSkipClickListener();
    // 当有物品不足时出现的继续游戏的监听
    static View.OnClickListener continueGameListener = new ContinueGameClickListener();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread running class
     * initialization and throws on a thread that has none. This field, handler and mainHandler are
     * all created that way, so the class must first be loaded on a thread with a Looper, such as
     * the main thread.
     */
    static Handler uiHandler = new Handler();
    public static Handler handler;

    static {
        // Static initializers and static field initializers run in textual order, so these
        // listeners are assigned after every field declared above and before the initializers of
        // the fields that follow this block.
        itemListener=new ItemClickListener();
        onCloseDialogClick=new ShopClickListener();
        buyListener=new BackClickListener();
        cancelListener=new CancelClickListener();
        confirmOkListener=new RentClickListener();
        levelLockListener=new UseClickListener();
        clickListener=new ClickListener();
        helpListener=new HelpClickListener();
        // This class sends the codes 0, 1, 2, 3, 4, 23 and 101 through sendEmptyMessage; what each
        // code does is decided inside GameHandler, not here.
        handler = new GameHandler();
    }

    static View.OnClickListener onSpeedItemClick = new SpeedItemClickListener();
    static View.OnClickListener onMissileItemClick = new MissileItemClickListener();
    static View.OnClickListener onDoubleMissileItemClick = new DoubleMissileItemClickListener();
    static View.OnClickListener onMineItemClick = new MineItemClickListener();
    // 购买特权对话框的立即购买按钮
    static View.OnClickListener privilegeBuyListener = new PrivilegeBuyClickListener();
    // 购买特权对话框的取消按钮
    static View.OnClickListener privilegeCancelListener = new PrivilegeCancelClickListener();
    static View.OnClickListener onShieldItemClick = new ShieldItemClickListener();
    static View.OnClickListener onBuyCoinsClick = new BuyCoinsClickListener();
    static View.OnClickListener onGiftBuyClick = new GiftBuyClickListener();
    static View.OnClickListener onGiftCloseClick = new GiftCloseClickListener();
    /**
     * Shown by handleTouch while ranking data loads on the competition screen, and reset by
     * refreshTasks once the task texts have been split.
     */
    public static MenuView loadingDialog = new MenuView();
    public static int pressedKey = -10;
    private static int scrollX;
    private static int scrollY;
    static float alpha;
    static int frame;
    private static CarResourceLoader resourceLoader;
    static int offsetX;
    static int offsetY;
    private static String pendingText;
    public static int menuLevel;
    static int layerCount;
    private static int buttonCount;
    public static int[] position;
    static int pageIndex;
    /**
     * Row of the pressed title or mode-select button, written by onTouchDown and put back to -1 at
     * the start of every handleTouch call.
     */
    static int touchedIndex;
    static int iconSize;
    /**
     * Item chosen in the shop: -1 for none, 0, 1 or 4 for the three item columns (the same index
     * used in GameState.itemPrices), and 100 for the coin pack. The buy panel is drawn, and its
     * confirm and back buttons work, only while the value lies in 0 to 4, so choosing the coin
     * pack never opens the panel.
     */
    public static int purchaseType;
    public static String purchaseName;
    public static int level;
    public static int rewardCoins;
    public static String noticeText;
    public static String itemNameSpeed;
    public static String itemNameFireball;
    public static String itemNameDoubleMissile;
    public static String itemNameMine;
    public static String itemNameShield;
    public static String itemNameBuyCoins;
    static String itemDescSpeed;
    static String itemDescMissile;
    static String itemDescDoubleMissile;
    static String itemDescMine;
    static String itemDescShield;
    static String itemDescBuyCoins;
    /**
     * Unit prices of the five items. The second static block copies them into
     * GameState.itemPrices, and the shop reads that array rather than these fields when a column
     * is tapped, so changing one of these after class load changes nothing in the shop.
     */
    static int priceSpeed;
    static int priceFireball;
    static int priceDoubleMissile;
    static int priceMine;
    static int priceShield;
    static int priceCoins;// 本次购买需要的金币
    public static Boolean delayFlag;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    static int[] layerIds;
    static float[] layerAlphas;
    private static BackgroundLayer[] layerSprites;
    /**
     * Screen ids stored in currentState. The second static block sets garage 4, item shop 88,
     * track select 10, competition 16, survival 17, modification 18, driver screen 19, tasks 20
     * and loading 101. onTouchDown, handleTouch and draw also test several of these numbers as
     * literals (4, 10, 16, 17, 18, 88), so a changed id needs matching edits in those methods.
     */
    public static int garageMenuState;
    public static int itemState;
    public static int menuState;// 菜单模式
    public static int challengeModeCode;
    public static int screenRace;
    public static int screenResult;
    public static int screenLoading;
    public static int payResult;
    static int payType;
    static int rewardId;
    static int rewardIndex;
    static int rewardCount;
    public static int requestGift;
    public static int requestItem;
    public static int requestBuyCoins;
    public static int requestBuyCar;
    public static int requestRepair;
    public static int requestUnlock;
    private static int giftStep;
    private static int giftTimer;
    private static int giftX;
    private static int giftY;
    private static int giftFrame;
    public static boolean taskDone;
    static int taskSelected;
    static boolean carLocked;
    static boolean carBought;
    public static boolean carUnlocked;
    static boolean carPending;
    static int[] topSpeeds;
    static int[] carPrices;
    static int[] cashIcons;
    static int[] cashAmounts;
    static int[] cashIconsAlt;
    static int[] cashAmountsAlt;
    static float carRotation;
    static int carAngle;
    public static int carOffsetX;
    public static int carOffsetY;
    static boolean carDragging;
    static int carFrame;
    public static boolean carShown;
    static String memberTaskHint;
    static String normalTaskHint;
    static String eliteTaskHint;
    static String memberTaskHintAlt;
    static String allTasksDoneHint;
    public static boolean[] rankLocked;
    public static boolean[] taskVisible;
    public static boolean[] taskEnabled;
    public static boolean[] taskAvailable;
    public static boolean showTasks;
    public static boolean showGifts;
    public static int taskLimit;
    /**
     * Profile values shown in the ranking screen's profile dialog; nickname fills its rank line,
     * registrationCode its code line.
     */
    String nickname;
    String carName;
    /**
     * Must be non-null and at least two characters long whenever the ranking profile dialog opens,
     * because handleTouch drops its first two characters with substring(2) and would throw
     * otherwise.
     */
    String registrationCode;
    /**
     * Compared with each ranking row's plist_uid through equals, which boxes the int to an
     * Integer, so a row is drawn in the player's colour only when that map value is an Integer
     * holding the same number.
     */
    int userId;
    int damageBonus;
    long raceTime;
    public int coins;
    public int diamonds;
    Long timestamp;
    String orderNumber;
    int counter;
    long lastClick;
    private BackgroundLayer background;
    private BackgroundLayer title;
    private BackgroundLayer panel;
    private BackgroundLayer frameLayer;
    private BackgroundLayer buttonLayer;
    private BackgroundLayer iconLayer;
    private BackgroundLayer arrowLeft;
    private BackgroundLayer arrowRight;
    private BackgroundLayer lockLayer;
    private BackgroundLayer starLayer;
    private BackgroundLayer coinLayer;
    private BackgroundLayer cursorLayer;
    private BackgroundLayer maskLayer;
    private BackgroundLayer tipLayer;
    private BackgroundLayer shadowLayer;
    private BackgroundLayer logoLayer;
    long loadTime;
    int panelWidth = 150;
    int panelHeight = 150;
    float scale = 0.8F;
    int timeout = 8000;
    private ProgressDialog progressDialog = null;
    int maxItems = 6;
    int itemOffset = 0;
    Map cache = new HashMap<>();
    /**
     * Ranking rows for screen 15, each a Map read through the keys plist_uid, plist_name and
     * plist_jifen. The name and score values must be non-null, because draw calls toString on them
     * for every visible row.
     */
    public List carList = new ArrayList<>();
    private String inputText = "";
    int cursorX = 0;
    int cursorY = 0;
    /**
     * Index of the first ranking row drawn. handleTouch moves it by one per drag and clamps it
     * first to carList.size() - visibleRows and then to 0, so with four rows and six visible the
     * upper limit is -2 and the value ends at 0.
     */
    int scrollOffset = 0;
    int selectedItem = 0;
    /**
     * The default quantity is 10, and it is what drawBuyPanel multiplies by the unit price.
     * Kept within 1..50 by the quantity buttons on the item screen; the coin entry sets it to 0 on
     * purpose.
     */
    int buyQuantity = 10;
    boolean buying = false;
    int buyState = 0;
    /**
     * Twenty-four track names, read by drawLevelSelect at the 1-based track number minus one, so
     * the slot labelled 3 reads index 2.
     */
    String[] trackNames = {"\u7530\u56ed\u5c0f\u9547", "\u795e\u79d8\u5956\u52b1", "\u57c3\u53ca\u4e4b\u65c5",
            "\u96ea\u57df\u9ad8\u539f", "\u79cb\u539f\u5c71\u8def", "\u9177\u5bd2\u51b0\u539f",
            "\u601d\u4e61\u4e4b\u8def", "\u6c99\u6f20\u56fd\u5ea6", "\u4e0a\u53e4\u5723\u5730",
            "\u79cb\u5929\u7ae5\u8bdd", "\u51b0\u5929\u96ea\u5730", "\u72c2\u91ce\u8349\u539f",
            "\u71c3\u60c5\u5927\u6f20", "\u4e16\u754c\u51b0\u5ddd", "\u4e16\u754c\u5c3d\u5934",
            "\u5317\u6781\u4e4b\u57ce", "\u9752\u6625\u4e4b\u6b4c", "\u6492\u54c8\u62c9\u57ce",
            "\u51b0\u6cb3\u4e16\u7eaa", "\u79cb\u5b63\u4e4b\u4e61", "\u7389\u9f99\u5c71\u8109",
            "\u65b0\u7684\u8d77\u70b9", "\u5929\u65cb\u5730\u8f6c", "\u53d8\u6001\u722c\u5761"};
    String[] trackDescriptions = {"\u4f4d\u4e8e\u6cd5\u56fd\u8fb9\u9672\u7684\u7530\u56ed\u5c0f\u9547\uff0c\n\u4eab\u53d7\u9633\u5149\u4e0e\u98de\u9a70\u65f6\u7684\u5feb\u611f\u5427\u3002",
            "",
            "\u7a7f\u68ad\u5728\u795e\u5e99\u4e0e\u91d1\u5b57\u5854\u4e4b\u95f4\uff0c\n\u611f\u53d7\u57c3\u53ca\u7684\u795e\u79d8\u5427\u3002",
            "\u5e38\u6709\u767b\u5c71\u8005\u6765\u6311\u6218\u7684\u5723\u5730\uff0c\n\u4e0d\u59a8\u7528\u8d5b\u8f66\u6765\u6311\u6218\u4e00\u4e0b\u5427\u3002",
            "\u867d\u7136\u53eb\u505a\u79cb\u539f\u5c71\u8def\uff0c\u4f46\u7ecf\u5e38\n\u4f1a\u770b\u5230\u4e00\u8f86AE86\u98de\u9a70\u800c\u8fc7\u3002",
            "\u5e38\u5e74\u4fdd\u6301\u7edd\u5bf9\u96f6\u5ea6\u7684\u51b0\u539f\uff0c\n\u5bf9\u8f66\u624b\u64cd\u63a7\u80fd\u529b\u8981\u6c42\u5f88\u9ad8\u3002",
            "\u5728\u68a6\u91cc\u8d70\u6545\u4e61\u7684\u8def\uff0c\u770b\u6545\u4e61\n\u7684\u4eba\uff0c\u8e0f\u4e0a\u56de\u4e61\u4e4b\u8def\u3002",
            "\u5927\u6c99\u6f20\u7684\u6df1\u5904\uff0c\u4f20\u8bf4\u901f\u5ea6\u6781\n\u5feb\u65f6\u53ef\u4ee5\u770b\u5230\u7cbe\u7edd\u53e4\u57ce\u3002",
            "\u7a7f\u8d8a\u4e86\u7cbe\u7edd\u53e4\u57ce\u8fbe\u5230\u7684\u53e4\u4ee3\n\u9057\u8ff9\uff0c\u4ee4\u4eba\u53f9\u4e3a\u89c2\u6b62\u3002",
            "\u5145\u6ee1\u4e86\u7ae5\u8da3\u7684\u79cb\u5b63\u8d5b\u9053\uff0c\u8ba9\n\u4eba\u8d4f\u5fc3\u60a6\u76ee\u3002",
            "\u7eaf\u767d\u7684\u94f6\u8272\u4e16\u754c\uff0c\u5bf9\u8f66\u624b\u6765\n\u8bf4\u65e2\u7f8e\u4e3d\u53c8\u81f4\u547d\u3002",
            "\u5e73\u7f13\u7684\u5927\u8d5b\u9053\uff0c\u5f00\u8f66\u9014\u4e2d\u5076\n\u5c14\u4f1a\u9047\u5230\u8349\u539f\u91ce\u517d\u3002",
            "\u65b0\u5f00\u53d1\u7684\u6c99\u6f20\u8d5b\u9053\uff0c\u5145\u6ee1\u4e86\n\u6fc0\u60c5\u7684\u88c5\u9970\u7269\u3002",
            "\u4f4d\u4e8e\u5e15\u7c73\u5c14\u9ad8\u539f\u7684\u51b0\u5ddd\u8d5b\u9053\uff0c\n\u4f20\u8bf4\u901a\u5411\u4e86\u4e16\u754c\u5c3d\u5934\u3002",
            "\u76f4\u8fbe\u4f20\u8bf4\u4e2d\u7684\u6606\u4ed1\uff0c\u524d\u5f80\u7684\n\u4eba\u5f88\u5c11\u6709\u4eba\u80fd\u56de\u6765\u3002",
            "\u4f4d\u4e8e\u5317\u6781\u8fb9\u5883\u7684\u8d5b\u9053\uff0c\u5e38\u6709\n\u5404\u79cd\u52a8\u7269\u524d\u6765\u56f4\u89c2\u3002",
            "\u4eff\u7167\u6700\u7ecf\u5178\u7684\u94f6\u77f3\u4eff\u9020\u7684\u8d5b\n\u9053\uff0c\u5145\u6ee1\u4e86\u9752\u6625\u7684\u5473\u9053\u3002",
            "\u4f4d\u4e8e\u6c99\u6f20\u8fb9\u9645\u7684\u57ce\u9547\uff0c\u89c2\u8d4f\n\u6027\u5f88\u9ad8\u3002",
            "\u4f4d\u4e8e\u4e3d\u6c5f\u7389\u9f99\u96ea\u5c71\u9644\u8fd1\u7684\u8d5b\n\u9053\uff0c\u522b\u6709\u4e00\u756a\u98ce\u5473\u3002",
            "\u6ee1\u5c4f\u706b\u7ea2\u7684\u67ab\u53f6\uff0c\u5145\u5206\u8ba9\u4eba\n\u9886\u7565\u79cb\u5b63\u7684\u9b45\u529b\u3002",
            "\u7389\u9f99\u5c71\u8109\u6df1\u5904\u7684\u8d5b\u9053\uff0c\u662f\u65f6\n\u5e38\u51fa\u73b0\u96ea\u5d29\u7684\u5371\u9669\u5730\u5e26\u3002",
            "\u6700\u65b0\u642d\u5efa\u7684\u4e00\u6279\u8d5b\u9053\uff0c\u8fd9\u91cc\n\u5c06\u662f\u60a8\u65b0\u7684\u8d77\u70b9\u3002",
            "\u5929\u65cb\u5730\u8f6c", "\u53d8\u6001\u722c\u5761"};
    String message = "";
    int messageX = 0;
    int messageY = 0;
    private int inputLength = 0;
    private String inputHint = "";
    String pendingOrder = null;
    int tick = 0;
    int pendingIndex = -1;
    boolean waiting = false;
    float progress = 0.0F;
    int minX = -100000;
    int maxX = 10000;
    int lastTouchX = -200000;
    int downTouchX = -200000;
    int dragX = 0;
    int dragY = 0;
    /**
     * 按钮当前的动作状态
     */
    ButtonId pendingAction = ButtonId.none;
    int[] keyStates = new int[5];
    long pressTime = -1L;
    /**
     * Takes the same array reference as GameState.carNames when the instance is built, and is
     * indexed by CarResourceLoader.carIndex, 0 to 10.
     */
    String[] carNames = GameState.carNames;
    /**
     * Drawn character by character by drawTextRow with an empty prefix on the modification screen,
     * so every character, the dot included, must name a loaded image; loadResources loads the
     * images named 0 to 9 and the dot. One entry per car, eleven in all.
     */
    String[] carAccelerations = {"7.5", "7", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3", "3", "2.5"};
    /**
     * Six top-row buttons, but only four car and four sd buttons. Indexes into these arrays have
     * different upper limits.
     * The order matches tabs 0 to 5 in the top row.
     */
    ButtonId[] topButtons = {ButtonId.top_select0, ButtonId.top_select1, ButtonId.top_select2,
            ButtonId.top_select3, ButtonId.top_select4, ButtonId.top_select5};
    ButtonId[] carButtons = {ButtonId.select_car_0, ButtonId.select_car_1, ButtonId.select_car_2,
            ButtonId.select_car_3};
    ButtonId[] sdButtons = {ButtonId.select_sd_0, ButtonId.select_sd_1, ButtonId.select_sd_2,
            ButtonId.select_sd_3};
    private boolean released = false;
    public int typeNormal = 1;
    public int typeSpecial = 2;

    static {
        // Several fields set earlier in this block or in their declarations (scrollX, scrollY,
        // alpha, menuLevel, buttonCount) are assigned again further down; in every case the last
        // assignment in textual order is the value that stays.
        scrollX = 0;
        scrollY = 0;
        alpha = 0.0F;
        frame = 0;
        resourceLoader = null;
        offsetX = 0;
        offsetY = 0;
        pendingText = null;
        menuLevel = 0;
        layerCount = 0;
        buttonCount = 0;
        position = new int[2];
        pageIndex = 0;
        touchedIndex = -1;
        iconSize = 64;
        purchaseType = -1;
        purchaseName = "";
        level = 1;
        rewardCoins = 0;
        noticeText = "";
        itemNameSpeed = "\u6781\u901f\u98de\u9a70";
        itemNameFireball = "\u70c8\u706b\u98de\u5f39";
        itemNameDoubleMissile = "\u53cc\u96f7\u98de\u5f39";
        itemNameMine = "\u6697\u5f71\u5730\u96f7";
        itemNameShield = "\u5b89\u5168\u9632\u62a4";
        itemNameBuyCoins = "\u8d2d\u4e70\u91d1\u5e01";
        itemDescSpeed = "\u77ac\u95f4\u63d0\u901f.";
        itemDescMissile = "\u53d1\u5c04\u4e00\u679a\u98de\u5f39,\u4f7f\u5bf9\u624b\u51cf\u901f.";
        itemDescDoubleMissile = "\u53d1\u5c04\u4e24\u679a\u98de\u5f39,\u4f7f\u5bf9\u624b\u51cf\u901f.";
        itemDescMine = "\u5411\u540e\u91ca\u653e\u5730\u96f7,\u4f7f\u5bf9\u624b\u505c\u6ede.";
        itemDescShield = "\u5b89\u5168\u9632\u62a4.";
        itemDescBuyCoins = "6\u5143\u94b1\u53ef\u8d2d\u5f97150\u4e07\u91d1\u5e01.";
        priceSpeed = 50000;
        priceFireball = 60000;
        priceDoubleMissile = 60000;
        priceMine = 20000;
        priceShield = 40000;
        priceCoins = 60000;
        // The shop reads its unit prices by purchaseType: boost, missile, double missile, mine, shield.
        GameState.itemPrices = new int[]{priceSpeed, priceFireball, priceDoubleMissile, priceMine, priceShield};
        delayFlag = false;
        soundEnabled = false;
        musicEnabled = false;
        buttonCount = 5;
        scrollX = 0;
        scrollY = 0;
        alpha = 0.0F;
        // menuLevel ends at 1 here, overriding the 0 set above. That makes row 1 of buttonKeys
        // the starting row.
        menuLevel = 1;
        // One row of image keys per screen id. Row 1 holds the title buttons that draw places
        // where onTouchDown tests for them, and refreshOptions rewrites row 6 entries 0 to 3 and
        // row 14 entries 0 to 2 for the two settings pages, so those rows need at least four and
        // three entries.
        buttonKeys = new String[][]{new String[0],
                {"start", "free", "ui_set", "ui_mall", "ui_about", "ui_help", "ui_quit", "ui_more"},
                {"", "", "", "free", "back"}, new String[0], {"", "", "", "", "back"}, {"", "", "", ""},
                {"", "", "", ""}, {"ui_standard_mode", "ui_after_the_model", "ui_survival_mode", "", "back"},
                {"", "", "", ""}, {"", "", "", ""}, {"", "", "", "free", "back"}, {"", "", "", ""}, {"", "", "", ""},
                {"", "", "", ""}, {"", "", "", ""}};
        // The three layer arrays below all take this length, 20, and share one index.
        layerCount = 20;
        layerIds = new int[20];
        layerAlphas = new float[layerCount];
        layerSprites = new BackgroundLayer[layerCount];
        garageMenuState = 4;
        // The menu opens on its title (state 1); loadResources keeps the state a later load finds.
        currentState = 1;
        itemState = 88;
        menuState = 10;
        challengeModeCode = 16;
        screenRace = 17;
        screenResult = 18;
        // mainMenuState and lastState are declared much further down; a static block may assign a
        // field declared later, and because those declarations have no initializer the values set
        // here are kept.
        mainMenuState = 19;
        lastState = 20;
        screenLoading = 101;
        itemPurchasing = false;
        payResult = 0;
        payType = 0;
        rewardId = 0;
        rewardIndex = -1;
        rewardCount = 0;
        requestGift = 100050;
        requestItem = 100;
        requestBuyCoins = 1000;
        requestBuyCar = 1001;
        requestRepair = 1003;
        requestUnlock = 1004;
        giftStep = 0;
        giftTimer = 0;
        giftX = 0;
        giftY = 0;
        giftFrame = 0;
        taskDone = false;
        taskSelected = -1;
        carLocked = false;
        carBought = false;
        carUnlocked = false;
        carPending = false;
        // topSpeeds and carPrices each have 11 entries, matching carAccelerations. All three are
        // indexed by the same car index, so add or remove cars in all three at once.
        topSpeeds = new int[]{220, 260, 298, 316, 320, 334, 368, 372, 380, 402, 430};
        // Car prices in coins, one per car index. The garage shows each price divided by 10000
        // with the ten-thousand unit, so 1260000 shows as 126, while handleTouch compares the full
        // value with SaveData.getMoney() before offering an unlock.
        carPrices = new int[]{200000, 1260000, 1580000, 2280000, 3080000, 3680000, 4880000, 5880000, 6480000, 12000000,
                25000000};
        // Nine recharge tiles: icon i is shown with amount i, so each icon array and its amount
        // array must keep the same length and order. showPayDialog uses this pair when the carrier
        // resolves to 3 and the Alt pair for every other result, including an unreadable SIM.
        cashIcons = new int[]{com.brivira.car3d3.R.drawable.cash_20, com.brivira.car3d3.R.drawable.cash_6,
                com.brivira.car3d3.R.drawable.cash_15, com.brivira.car3d3.R.drawable.cash_2,
                com.brivira.car3d3.R.drawable.cash_10, com.brivira.car3d3.R.drawable.cash_10,
                com.brivira.car3d3.R.drawable.alipay_60, com.brivira.car3d3.R.drawable.alipay_100,
                com.brivira.car3d3.R.drawable.alipay_200};
        cashAmounts = new int[]{20, 6, 15, 2, 10, 10, 60, 100, 200};
        cashIconsAlt = new int[]{com.brivira.car3d3.R.drawable.cash_30, com.brivira.car3d3.R.drawable.cash_6,
                com.brivira.car3d3.R.drawable.cash_2, com.brivira.car3d3.R.drawable.cash_15,
                com.brivira.car3d3.R.drawable.cash_10, com.brivira.car3d3.R.drawable.cash_8,
                com.brivira.car3d3.R.drawable.alipay_60, com.brivira.car3d3.R.drawable.alipay_100,
                com.brivira.car3d3.R.drawable.alipay_200};
        cashAmountsAlt = new int[]{30, 6, 2, 15, 10, 8, 60, 100, 200};
        carRotation = 0.0F;
        carAngle = 0;
        carOffsetX = 0;
        carOffsetY = 0;
        carDragging = false;
        carFrame = 0;
        carShown = false;
        // -1 means no item reward. draw shows an item line only for types 1, 2 and 3, and
        // refreshTasks resets each entry to -1 before reading that task's gifts.
        taskRewardTypes = new int[]{-1, -1, -1};
        taskRewardAmounts = new int[]{0, 0, 0};
        taskRewardCoins = new int[]{0, 0, 0};
        // taskRewardTypes, taskRewardAmounts, taskRewardCoins, taskProgress and the four boolean arrays
        // below all have 3 entries and share one index.
        taskProgress = new String[]{"1/5", "2/5", "3/5"};
        memberTaskHint = "\u4f1a\u54581\u7ea7\uff0c \u5c31\u53ef\u9886\u53d6\uff01";
        normalTaskHint = "\u8fd8\u9700\u8981\u9886\u53d6\u4e24\u4e2a\u666e\u901a\u4efb\u52a1\uff01\uff08\u4f1a\u5458\u4efb\u52a1\u5305\u62ec\u5728\u5185\uff01\uff09";
        eliteTaskHint = "\u597d\u5389\u5bb3\uff01   \u4eca\u5929\u6240\u6709\u7684\u4efb\u52a1\u90fd\u5df2\u7ecf\u5b8c\u6210\u5566\uff01\u5c1d\u8bd5\u6311\u6218\u4e00\u4e0b\u7cbe\u82f1\u4efb\u52a1\u5427\uff01";
        memberTaskHintAlt = "\u4f1a\u54581\u7ea7\uff0c \u5c31\u53ef\u9886\u53d6\uff01";
        allTasksDoneHint = "\u597d\u5389\u5bb3\uff01   \u4eca\u5929\u6240\u6709\u7684\u4efb\u52a1\u90fd\u5df2\u7ecf\u5b8c\u6210\u5566\uff01\u522b\u5fd8\u4e86\u660e\u5929\u518d\u6765\uff01";
        rankLocked = new boolean[]{false, false, false};
        taskVisible = new boolean[]{true, true, true};
        taskEnabled = new boolean[]{true, true, true};
        taskAvailable = new boolean[]{true, true, true};
        taskReached = new boolean[3];
        sdEnabled = new boolean[3];
        sdButtonEnabled = new boolean[3];
        showTasks = true;
        showGifts = true;
        taskLimit = 2;
    }

    public CarMenuScreen(Context context) {
        // Every new screen replaces the static context and instance and moves the car selection
        // back to index 0; the saved settings are then read with the current values as defaults,
        // so a missing key keeps what is already set.
        appContext = context;
        instance = this;
        CarResourceLoader.carIndex = 0;
        // The settings screens save these; the race reads them from here on.
        CarResourceLoader.controlMode = SaveData.getInt("controlMode", CarResourceLoader.controlMode);
        CarResourceLoader.isLandscape = SaveData.getBoolean("cockpitView", CarResourceLoader.isLandscape);
        lowEndMode = SaveData.getBoolean("lowEnd", lowEndMode);
        MusicPlayer.enabled = SaveData.getBoolean("musicOn", MusicPlayer.enabled);
        // SoundEngine.instance is shared, so it is created only the first time; later
        // constructions reuse it and only apply the saved mute flag.
        if (SoundEngine.instance == null) {
            SoundEngine.instance = new SoundEngine();
        }
        // With no saved value the default true keeps sound on. The engine is only muted here and
        // never unmuted, so an engine already muted stays muted whatever soundOn holds.
        if (!SaveData.getBoolean("soundOn", true)) {
            SoundEngine.instance.mute();
        }
    }

    /**
     * Music is stopped, and the loader's phase and mode are set, before GameSurfaceView.gameState
     * changes. That way whatever reacts to the state sees the new mode already in place.
     */
    public static void startRace(int modeId) {
        // Same steps as the tail of enterGameMode, enterGameWithoutActivity and applyFreeTrack:
        // the AI state is set to expert and the mode stored before the surface switches to state
        // 2, which hands control to the race.
        MusicPlayer.stop();
        CarResourceLoader.aiState = CarResourceLoader.modeExpert;
        CarResourceLoader.gameMode = modeId;
        GameSurfaceView.gameState = 2;
    }

    // Draws the purchase panel: item icon, quantity selector and total price.
    private void drawBuyPanel(int itemIndex, int unitPrice) {
        // Nothing is drawn while itemPurchasing is false, so callers can call this every frame
        // without checking the flag.
        if (itemPurchasing) {
            // The full-screen image is drawn first so every panel piece drawn after it lies on top
            // of it.
            imageDrawer.draw("shop_hei", 0, 0);
            imageDrawer.draw("s_buy", 150, 0);
            imageDrawer.draw("item" + itemIndex, 280, 120);
            imageDrawer.draw("ui_shuliang", 220, 190);
            imageDrawer.draw("shop_left", 380, 190);
            // The quantity uses the sm digit images and the total the m images; with buyQuantity
            // 10 and a unit price of 60000 the total drawn is 600000.
            drawNumber(buyQuantity, 445, 206, "sm");
            imageDrawer.draw("shop_right", 500, 190);
            imageDrawer.draw("ui_zongjia", 220, 250);
            drawNumber(buyQuantity * unitPrice, 400, 265, "m");
            imageDrawer.draw("shop_sure", 220, 340);
            imageDrawer.draw("shop_fanhui", 480, 340);
        }
    }

    // Draws a non-negative number digit by digit, each digit being the image named prefix + digit.
    public static void drawNumber(int value, int x, int y, String prefix) {
        // Negative values are drawn as 0. Digits sit 14 px apart starting at x, so 305 at x 100
        // draws the images prefix+3, prefix+0 and prefix+5 at 100, 114 and 128. The prefix must
        // name a loaded digit set; this class uses the empty prefix, m, sm and sdms1_.
        char[] digits = ("" + (value < 0 ? 0 : value)).toCharArray();
        for (int i = 0; i < digits.length; i++) {
            imageDrawer.draw(prefix + digits[i], i * 14 + x, y);
        }
    }
    /**
     * Written by showBuyItemDialog from its base argument, which the shop passes as purchaseType,
     * so it holds the item index rather than a price.
     */
    static int itemPriceBase;
    static int itemCount;// 道具的个数
    /**
     * 活动是否开启的标示true：开启，false：关闭
     */
    public static boolean activityEnabled;
    /**
     * Shared slot for the latest confirmation dialog; every show method here replaces the
     * reference without dismissing the dialog it held before.
     */
    static GameEngine confirmDialog;// 提示购买的对话框
    /**
     * Set true when a recharge dialog opens and tested before opening another; no method in this
     * class sets it back to false, so once it is true showRechargeDialog opens nothing.
     */
    public static boolean dialogShowing;// 充值对话框只显示一个
    /**
     * Public and static, so the state is shared across instances; loadTextures always leaves it at
     * 1.
     */
    // 游戏当前状态:用于切换
    public static int currentState;
    /**
     * When true, enterGameMode and enterGameWithoutActivity override the screen's mode with a
     * survival race on a random map; tapping any top tab clears it.
     */
    static boolean carRepairPending;
    /**
     * Set by showBuyItemDialog when the coins suffice and its confirmation dialog is about to
     * open.
     */
    static boolean purchasePending;
    int baseY = 150;

    /**
     * Index of the first track in the four-slot strip. handleTouch and drawLevelSelect keep it
     * between 0 and CarData.trackCount - 4, so the last slot never reads past the final track.
     */
    public static int levelPageStart;// 当前选择的索引关卡

    /**
     * Draws the big picture, star rating and lock state of the current track, then the strip of
     * four small tracks starting at levelPageStart, lighting the pressed slot or the one holding
     * the current track.
     */
    private void drawLevelSelect(int current, GL10 gl10) {
        int map = CarData.currentMap;
        int tempLevel = current;
        // current equals trackCount only one past the end; it is pulled back to the last track so
        // trackIds is read in range.
        if (current == CarData.trackCount) {
            tempLevel = CarData.trackCount - 1;
        }
        // trackIds gives the picture number. loadResources loads sd1 to sd8 in the big, _a and _b
        // forms, so every value in trackIds must lie in 1 to 8 or the named image does not exist.
        int scPic = CarData.trackIds[tempLevel];// 取得赛车显示图片

        // The selection frame is drawn only while tickMillis is at least 500; several images in
        // draw use the same test to alternate between two looks.
        if (tickMillis >= 500) {// 动态选择框
            String curSelectKuang = "select_kuang";// 动态选择框图片
            // 画选框
            imageDrawer.draw(curSelectKuang, 315, 69);
        }

        String scBig = "sd" + scPic + "_big";
        // 画赛车大图片
        imageDrawer.draw(scBig, 315, 69);

        /**
         * 获取当前关卡对应的分数和段位星级
         */
        // 分数
        int fenshu = SaveData.getInt("score" + map + "_" + CarData.mode, 0);
        // 星级，根据分数，和当前关卡类型
        int star = 0;
        // Stars come from the saved score of this map and mode, key score<map>_<mode>, default 0.
        // In career 65000 and up gives 3 stars, 60000 to 64999 gives 2, 1 to 59999 gives 1 and 0
        // or less gives 0, so a score of 62000 shows 2 stars. Any mode other than career,
        // challenge and survival keeps 0.
        if (CarData.mode == CarData.modeCareer) {
            if (fenshu >= 65000) {
                star = 3;
            } else if (fenshu >= 60000 && fenshu < 65000) {
                star = 2;
            } else if (fenshu <= 0) {
                star = 0;
            } else {
                star = 1;
            }
        }
        // Challenge uses 60000 and 55000 as its three- and two-star limits, so a score of 57000
        // gives 2 stars.
        if (CarData.mode == CarData.modeChallenge) {
            if (fenshu >= 60000) {
                star = 3;
            } else if (fenshu >= 55000 && fenshu < 60000) {
                star = 2;
            } else if (fenshu <= 0) {
                star = 0;
            } else {
                star = 1;
            }
        }
        // Survival works on smaller scores: 11000 and up gives 3 stars, 8000 to 10999 gives 2, 1
        // to 7999 gives 1 and 0 or less gives 0.
        if (CarData.mode == CarData.modeSurvival) {
            if (fenshu < 11000) {
                if (fenshu >= 8000 && fenshu < 11000) {
                    star = 2;
                } else if (fenshu <= 0) {
                    star = 0;
                } else {
                    star = 1;
                }

            } else {
                star = 3;
            }

        }

        int fenshuPic = 0;

        // 如果当前关卡没有解锁.
        if (CarData.currentMap + 1 > CarData.unlockedTracks) {
            // A track is locked when its 1-based number exceeds unlockedTracks: with
            // unlockedTracks 3, maps 0 to 2 are open and map 3 is locked. The -1 keeps the star
            // block below from drawing for a locked track.
            fenshuPic = -1;
            imageDrawer.draw("lock_small", 530, 160);

        } else {
            fenshuPic = star;

        }

        if (fenshuPic >= 0) {
            // 画段位背景
            imageDrawer.draw("star_bg", 450, 80);
            // 画段位
            imageDrawer.draw("star_" + fenshuPic, 480, 85);
        }
        // 最后一页只显示最后四关
        if (levelPageStart > CarData.trackCount - 4) {
            // On the last page the strip shows the final four tracks, so with trackCount 24 the
            // start stops at 20.
            levelPageStart = CarData.trackCount - 4;// 重置第一行当前的关卡索引
        }
        // 显示四关小图
        for (int i = 0; i < 4; i++) {
            // tempLevel1 is the 1-based track number of slot i; trackIds and trackNames are read
            // at tempLevel1 - 1.
            int tempLevel1 = levelPageStart + i + 1;
            // 赛车图片坐标
            int xPos = 40 + i * 155;
            int yPos = 330;
            // 取得赛车显示图片
            int scPic1 = CarData.trackIds[tempLevel1 - 1];
            String scSmall = "sd" + scPic1 + "_b";
            // A slot is lit while its button is pressed, or when it holds the current track, which
            // is compared by 0-based index as levelPageStart + i against tempLevel.
            if (pendingAction == levelButtons3[i]) {
                scSmall = "sd" + scPic1 + "_a";
            } else if (levelPageStart + i == tempLevel) {
                scSmall = "sd" + scPic1 + "_a";
            }

            // 画小图
            imageDrawer.draw(scSmall, xPos, yPos);
            // 显示地图名称
            String mapName = tempLevel1 + "." + trackNames[tempLevel1 - 1];

            // Labels are spaced 160 px from x 105 while the pictures are spaced 155 px from x 40,
            // so the label offset grows by 5 px per slot.
            FontManager.drawText(gl10, mapName, 105 + i * 160, 452, 23, 34);

            // Uses the same lock rule as the big picture: a 1-based number above unlockedTracks.
            if (tempLevel1 > CarData.unlockedTracks) {
                imageDrawer.draw("lock_small", 140 + i * 155, 350);
            }

        }
    }

    // 等待购买提示框的确定按钮
    static View.OnClickListener onRepairOpenClick = new MessageOkClickListener();
    static View.OnClickListener shopCancelListener = new MessageCancelClickListener();

    // 点击购买按钮后的提示信息的购买按钮
    static View.OnClickListener buyOkListener = new BuyItemOkClickListener();

    // 点击购买按钮后的提示信息的返回按钮
    static View.OnClickListener buyBackListener = new BuyItemBackClickListener();
    // 当有物品不足时出现的立即充值购买的监听
    static View.OnClickListener payOkListener = new RechargeClickListener();
    /**
     * Same four button ids as sdButtons; drawLevelSelect compares them with pendingAction to light
     * the pressed track slot.
     */
    ButtonId[] levelButtons3 = {// 选关的四个按钮
            ButtonId.select_sd_0, ButtonId.select_sd_1, ButtonId.select_sd_2, ButtonId.select_sd_3};

    /**
     * Draws each character as the image named prefix plus that character, 12 px apart along x. The
     * text 7.5 with an empty prefix draws the images 7, dot and 5 at x, x + 12 and x + 24.
     */
    static void drawTextRow(String surchar, int xCoor, int yCoor, String char1) {
        char[] qtChar = surchar.toCharArray();
        int xOffset = 12;// 控制列文字左右间隔的变量
        for (int i = 0; i < qtChar.length; i++) {
            String picNameTime = char1 + qtChar[i];
            imageDrawer.draw(picNameTime, xCoor + i * xOffset, yCoor);
        }
    }

    /**
     * Places each character image 40 px apart along x starting at -45, on row yCoor; the start x
     * is fixed, so the text always begins at the left edge.
     */
    static void drawTextColumn(String surchar, int yCoor, String char1) {
        int xCoor = 0;
        char[] qtChar = surchar.toCharArray();
        int refHeight = 40;// 控制文字左右间隔的变量
        for (int i = 0; i < qtChar.length; i++) {
            String text = qtChar[i] + "";
            String picNameTime = char1 + qtChar[i];
            imageDrawer.draw(picNameTime, i * refHeight - 45 + xCoor, yCoor);
        }
    }

    /**
     * Same scheme at 29 px spacing starting at x 100 on the fixed row y 150; draw uses it for the
     * timed track's saved reward figure with the ch_ prefix.
     */
    private static void drawTextLine(String surchar, String char1) {
        int xOffset = 100;
        char[] qtChar = surchar.toCharArray();
        int x = 0;
        for (int i = 0; i < qtChar.length; i++) {
            String text = qtChar[i] + "";
            String picNameTime = char1 + qtChar[i];
            imageDrawer.draw(picNameTime, i * 29 + xOffset + x, 150);
        }
    }

    /**
     * Kept apart from confirmDialog; showAlertDialog checks it so only one alert of this kind
     * shows at a time.
     */
    static GameEngine confirmDialog2;

    /**
     * A new alert is built only when none exists or the last one is no longer showing. It writes
     * GameEngine.backCode, a static shared by every GameEngine, and PayManager.payType, so both
     * always carry the values of the most recently opened alert.
     */
    static void showAlertDialog(String message, String rmbCode, int backcody, int goodscody) {

        // 判断实例是否存在或者是否显示
        if (confirmDialog2 == null || !confirmDialog2.isShowing()) {
            confirmDialog2 = new GameEngine(appContext, "提示", message, "购买", confirmOkListener, "取消",
                    buyListener);
            confirmDialog2.payCode = rmbCode;
            // 设置购买物品的类型
            GameEngine.backCode = backcody;
            confirmDialog2.goodsCode = goodscody;
            PayManager.payType = rmbCode;
            // 显示该对话框
            confirmDialog2.show();
        }

    }

    /**
     * Both are written on every applyItemEffect call, even for an unknown type. draw splits
     * itemName at newlines to caption an opened chest, so it must be non-null by the time a chest
     * result is drawn.
     */
    static int itemType;
    static String itemName;// 该变量用于保存购买的条目的名称

    /**
     * 按道具的类型发放道具
     *
     * @param type
     * @return 是否发放成功
     */

    public static boolean applyItemEffect(int type, String name) {
        // Branches are tested in order, so a RewardRequest code equal to one of the literal
        // numbers takes the earlier branch. Every listed type stores its grant and returns true;
        // any other type stores nothing and returns false.
        itemType = type;// 设置本次购物的类型
        itemName = name;
        boolean reduceFlag = false;

        // Counts are read once before the branch and written back as count plus grant: with
        // boost_num at 2, type 5 stores 7 and type 10 would store 12.
        int fh = SaveData.getInt("fanghu_num", 0);// 当前的防护盾的数量
        int mi = SaveData.getInt("miss_num", 0);
        int jiaspeed = SaveData.getInt("boost_num", 0);// 加速包

        if (type == RewardRequest.code0) {
            SaveData.putInt("boost_num", jiaspeed + 1);
            reduceFlag = true;
        } else if (type == RewardRequest.code1) {
            SaveData.putInt("miss_num", mi + 1);
            reduceFlag = true;
            // 防护盾
        } else if (type == RewardRequest.code2) {
            fh++;
            SaveData.putInt("fanghu_num", fh);
            reduceFlag = true;

            // 10W金币
        } else if (type == 3) {
            // Coin grants add a fixed amount to SaveData.getMoney() and store the sum under money;
            // type 3 on a balance of 50000 stores 150000, type 13 on the same balance stores
            // 1050000.
            int money = SaveData.getMoney();
            money += 100000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 20W金币
        } else if (type == 4) {
            int money = SaveData.getMoney();
            money += 200000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 加速包五个
        } else if (type == 5) {
            jiaspeed += 5;
            SaveData.putInt("boost_num", jiaspeed);
            reduceFlag = true;

        } else if (type == 6) {
            mi = mi + 5;
            SaveData.putInt("miss_num", mi);
            reduceFlag = true;
            // 防护盾五个
        } else if (type == 7) {
            fh = fh + 5;
            SaveData.putInt("fanghu_num", fh);
            reduceFlag = true;
            // 金币30万
        } else if (type == 8) {
            int money = SaveData.getMoney();
            money += 300000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 金币60万
        } else if (type == 9) {
            int money = SaveData.getMoney();
            money += 600000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 加速包10个
        } else if (type == 10) {
            jiaspeed = jiaspeed + 10;
            SaveData.putInt("boost_num", jiaspeed);
            reduceFlag = true;

        } else if (type == 11) {
            mi = mi + 10;
            SaveData.putInt("miss_num", mi);
            reduceFlag = true;
            // 防护盾10个
        } else if (type == 12) {
            fh = fh + 10;
            SaveData.putInt("fanghu_num", fh);
            reduceFlag = true;
            // 金币100万
        } else if (type == 13) {
            int money = SaveData.getMoney();
            money += 1000000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 金币200万
        } else if (type == 14) {
            int money = SaveData.getMoney();
            money += 2000000;
            SaveData.putInt("money", money);
            reduceFlag = true;
        } else if (type == RewardRequest.code15) {
            // These three types store the SIM subscriber id under duijiangCode instead of an item.
            // getSubscriberId needs the READ_PHONE_STATE permission and can return null, which is
            // passed to SaveData unchanged.
            final TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simno = tm.getSubscriberId();
            SaveData.putString("duijiangCode", simno);
            reduceFlag = true;

            // 金币300万
        } else if (type == 16) {
            int money = SaveData.getMoney();
            money += 3000000;
            SaveData.putInt("money", money);
            reduceFlag = true;
            // 金币600万
        } else if (type == 17) {
            int money = SaveData.getMoney();
            money += 6000000;
            SaveData.putInt("money", money);
            reduceFlag = true;

        } else if (type == RewardRequest.code18) {

            final TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simno = tm.getSubscriberId();

            SaveData.putString("duijiangCode", simno);
            reduceFlag = true;
        } else if (type == RewardRequest.code19) {

            final TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simno = tm.getSubscriberId();

            SaveData.putString("duijiangCode", simno);
            reduceFlag = true;
        }

        return reduceFlag;
    }

    // 补充金币的 提示对话框
    public static void showRechargeDialog(Context context, int i, int j, String itemName) {

        // i is the coins owned and j the coins needed; the price offered in yuan comes from the
        // shortfall j - i. Up to 500000 asks 2, then 4 up to 1000000, 6 up to 1550000, 8 up to
        // 2100000, 10 up to 2750000, 15 up to 4100000 and 30 above that. Owning 300000 of a
        // 1580000 car leaves 1280000 short, so the text asks 6.
        int money;

        // 计算充值的金额
        if (j - i <= 500000) {
            money = 2;
        } else if (j - i > 500000 && j - i <= 1000000) {
            money = 4;
        } else if (j - i > 1000000 && j - i <= 1550000) {
            money = 6;
        } else if (j - i > 1550000 && j - i <= 2100000) {
            money = 8;
        } else if (j - i > 2100000 && j - i <= 2750000) {
            money = 10;
        } else if (j - i > 2750000 && j - i <= 4100000) {
            money = 15;
        } else if (j - i > 4100000) {
            money = 30;
        } else {
            money = 0;
        }

        // 提示购买金币，在金币不足时
        String m = "抱歉,您目前的" + GameState.currencyName + "不足," + "\n此道具需要" + j + GameState.currencyName
                + ",暂时无法使用该道具,是否立即充值购买道具?只需" + money
                + "元";
        // 未开启充值特权时追加提示
        if (GameState.privilegeState < 0) {
            m = m + "\n" + "<font color='yellow'>" + "您还未享有充值特权,只需充值即可开启." + "</font>";
        }
        String t = GameState.currencyName + "不足";

        if (!dialogShowing) // 只有当对话框没显示的时候
        {
            // Set before the dialog is built, so a second call arriving before this one shows is
            // already turned away.
            dialogShowing = true;
            // 创建自定义对话框
            confirmDialog = new GameEngine(context, t, m, "立即购买", payOkListener, "继续游戏", continueGameListener);

            // The owned amount, the required amount and the item name travel on the dialog object,
            // since the shared listeners receive no arguments of their own.
            GameEngine dialog = confirmDialog;
            dialog.ownedAmount = i;
            confirmDialog.requiredAmount = j;
            confirmDialog.itemName = itemName;

            // 设置除了确定和取消按钮外，菜单不可被关闭
            confirmDialog
                    .setCancelable(
                            false);
            // 显示该对话框
            confirmDialog.show();
        }
    }

    // 购买道具提示框
    public static void showBuyItemDialog(Context context, int j, String itemName1, int base, int count) {
        // 钱不够时，弹出补充金币的对话框
        if (SaveData.getMoney() < j) {
            // Too few coins: the recharge dialog takes over, and none of the purchase statics
            // below are written.
            showRechargeDialog(context, SaveData.getMoney(), j, itemName1);
        } else {

            // Price, count and item type go into statics because the dialog is built without them;
            // the price starts as the full total j.
            purchasePending = true;
            priceCoins = j;
            itemCount = count;
            itemPriceBase = base;
            String m = "购买" + count + "个" + itemName1 + "需要" + priceCoins + "金币";

            // With privilegeState above 0 the stored price becomes the discounted one: j 500000 at
            // privilegeDiscount 0.8 stores 400000. Otherwise the full price stays stored and the
            // text only mentions what the discount would give.
            if (GameState.privilegeState > 0) {
                priceCoins = (int) (j * GameState.privilegeDiscount);
                // 开启vip特权时，在界面显示的状态
                m = m + "\n" + "<font color='red'>" + "您享有 " + (GameState.privilegeLevel + 1) + "级 充值特权,只需</u>" + priceCoins
                        + "金币" + "</font>";
            } else {
                m = m + "\n" + "<font color='yellow'>" + "开启充值特权,只需" + (int) (j * GameState.privilegeDiscount) + "金币" + "\n"
                        + "您还未享有充值特权,只需充值即可开启." + "</font>";
            }
            String t = "购买道具";
            confirmDialog = new GameEngine(context, t, m, "确定购买", buyOkListener, "返回", buyBackListener);
            // 设置除了确定和取消按钮外，菜单不可被关闭
            confirmDialog
                    .setCancelable(
                            false);
            // 显示该对话框
            confirmDialog.show();
        }
    }

    /**
     * 退出到首页
     *
     * @param context
     */
    public static void exitToIndex(Context context) {
        // SDK shutdown errors are swallowed so the return to the index screen still happens.
        try {
            SdkHelper.beforeExit(appContext, GameState.exitParam);
            SdkHelper.exit();
        } catch (Exception e) {
        }
        // The index activity is requested first, then the data is saved, then
        // Moto3DActivity.instance is finished, so saving happens before the game activity goes
        // away.
        Intent intent = new Intent(context, index.class);
        context.startActivity(intent);
        // 保存数据
        SaveData.save();
        Moto3DActivity.instance.finish();
    }

    public static void startPurchase(Context context, int repairId, int count, int price) {
        // While a payment is pending only a wait message opens, and no second payment is
        // dispatched from here.
        if (GameState.paymentPending) {
            showMessageDialog(context, "请等待购买成功.");
        } else {
            payOrPurchase(context, repairId, count, price);
        }
    }

    public static void payOrPurchase(Context context, int repairId, int count, int price) {
        // flag reuses TelephonyManager.SIM_STATE_ABSENT as a block marker. It is set only when
        // CarTypes reports operator 1 or 2 and LogActivity.channelCode is one of the listed
        // channels; then a toast appears and nothing is paid. In every other case
        // PayManager.instance.dispatchPay receives the three values unchanged. channelCode must be
        // non-null whenever the operator is 1 or 2, because equals is called on it.
        int flag;
        // 运营商为1或2时，列出的渠道不能支付
        if (CarTypes.getType(appContext) != 1 && CarTypes.getType(appContext) != 2) {
            flag = 0;
        } else if (LogActivity.channelCode.equals("3881") || LogActivity.channelCode.equals("3901")
                || LogActivity.channelCode.equals("3902") || LogActivity.channelCode.equals("3905")
                || LogActivity.channelCode.equals("3907") || LogActivity.channelCode.equals("3908")
                || LogActivity.channelCode.equals("3909") || LogActivity.channelCode.equals("3910")
                || LogActivity.channelCode.equals("3911") || LogActivity.channelCode.equals("3912")
                || LogActivity.channelCode.equals("3954") || LogActivity.channelCode.equals("3963")
                || LogActivity.channelCode.equals("3965") || LogActivity.channelCode.equals("4350")
                || LogActivity.channelCode.equals("4351") || LogActivity.channelCode.equals("4398")) {
            flag = TelephonyManager.SIM_STATE_ABSENT;
        } else {
            flag = 0;
        }
        if (flag == TelephonyManager.SIM_STATE_ABSENT) {
            Toast.makeText(context, "支付失败，请使用电信手机卡支付。", Toast.LENGTH_SHORT).show();
        } else {
            PayManager.instance.dispatchPay(repairId, count, price);
        }
    }

    // 弹出提示框
    private static void showMessageDialog(Context context, String s) {
        // Built with onRepairOpenClick and shopCancelListener and made non-cancelable, so only its
        // two buttons close it.
        confirmDialog = new GameEngine(context, "提示", s, "确定", onRepairOpenClick, "取消", shopCancelListener);
        // 设置除了确定和取消按钮外，菜单不可被关闭
        confirmDialog
                .setCancelable(
                false);
        // 显示该对话框
        confirmDialog.show();
    }

    /**
     * 进入游戏：不检查比赛活动
     */
    public static void enterGameWithoutActivity() {

        // The special mode keeps its own settings; only the car check and race start below apply
        // to it.
        if (CarData.mode != CarData.modeSpecial) {
            // On track select the mode follows the chosen difficulty, and lastModeFlag is cleared
            // so the next strip tap after returning only selects a track.
            if (currentState == menuState) {
                lastModeFlag = -1;
                CarData.mode = CarData.modeCareer;
                CarData.raceType = CarData.difficulty;
                // A survival race is raced in the survival mode, whose record is "shengcun".
                if (CarData.raceType == CarData.modeSurvival) {
                    CarData.mode = CarData.modeSurvival;
                }
                // 随机挑选一个地图
                if (GameState.entryMode == GameState.activityEntryMode) {
                    // Activity entries race a random map from GameState.randomInt(5, 10) instead
                    // of the selected one.
                    CarData.currentMap = GameState.randomInt(5, 10);
                }
                // 统计地图选择
                try {
                    // Statistics failures are logged and ignored so the race still starts.
                    StatsAgent.onEvent("p_map" + CarData.currentMap, "p_map_", "" + CarData.currentMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 设置游戏模式
            } else if (currentState == challengeModeCode) {
                // The challenge and survival screens always race a random map with the fixed race
                // types 1 and 2.
                CarData.mode = CarData.modeChallenge;
                CarData.raceType = 1;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            } else if (currentState == 17) {
                CarData.mode = CarData.modeSurvival;
                CarData.raceType = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
            // An activity race overwrites the mode chosen above with mode and race type 3 and a
            // random map.
            if (activityEnabled) {
                startActivityRace();
            }

            // Tested last, so a pending repair race overrides both the screen's choice and an
            // activity race.
            if (carRepairPending) {
                CarData.mode = CarData.modeSurvival;
                CarData.raceType = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
        }

        // 没有购买当前赛车时提示，否则进入游戏
        if (SaveData.getInt("car" + CarResourceLoader.carIndex, -1) <= 0) {
            // An unowned car (saved status 0 or less, -1 when never saved) stops the start and
            // moves to the garage by writing currentState directly, so onStateChanged's garage
            // entry work does not run.
            Toast.makeText(appContext, "请选择购买过的赛车.", Toast.LENGTH_LONG).show();
            currentState = 4;

        } else {
            // Track, opponents and AI level are all looked up by currentMap; one particular saved
            // level_0 value switches the AI level to the alternate table.
            CarData.currentTrack = CarData.trackIds[CarData.currentMap];
            CarData.opponentSetting = CarData.opponentSettings[CarData.currentMap];
            int carA = SaveData.getInt("level_0", 0);
            if (carA != 1000121) {
                CarData.aiLevel = CarData.aiLevels[CarData.currentMap];
            } else {
                CarData.aiLevel = CarData.aiLevelsAlt[CarData.currentMap];
            }

            // Map 1 is the timed track. When its period since the last run has passed, the
            // remaining time is negative, circuitId becomes 6 and the free run is open; otherwise
            // a bought free-track flag is needed, and without one message 23 goes to the handler
            // and no race starts.
            CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
            if (CarData.currentMap == 1) {
                long d = getSdRemainingTime();
                if (d < 0) {
                    CarResourceLoader.circuitId = 6;
                    hasSpecialCar = true;
                } else {
                    hasSpecialCar = false;
                }
                if (!hasSpecialCar && !GameState.freeTrackBought) {
                    handler.sendEmptyMessage(23);
                    return;
                }
                // applyFreeTrack already starts the race with mode and race type set to modeGold;
                // the lines below repeat the start with raceType, which now also holds modeGold,
                // so the two agree.
                applyFreeTrack();
            }
            // 设置游戏模式
            int mode = CarData.raceType;

            MusicPlayer.stop();
            // 设置成专家模式
            CarResourceLoader.aiState = CarResourceLoader.modeExpert;
            CarResourceLoader.gameMode = mode;
            GameSurfaceView.gameState = 2;
            // 记录活动次数
            if (GameState.entryMode == GameState.activityEntryMode) {
                // Each activity race raises huodong_num by one; onStateChanged resets it to 0 the
                // first time it stores the event total.
                SaveData.putInt("huodong_num", SaveData.getInt("huodong_num", 0) + 1);
            }
        }
    }

    /**
     * Set by the map-1 check and by checkSdGoldTime: true when the timed track's period has run
     * out and its free run is open.
     */
    public static boolean hasSpecialCar;

    /**
     * Same flow as enterGameWithoutActivity except for the competition check in the activity
     * branch, which can end the call with a results dialog instead of a race.
     */
    public static void enterGameMode() {

        if (CarData.mode != CarData.modeSpecial) {
            if (currentState == menuState) {
                lastModeFlag = -1;
                CarData.mode = CarData.modeCareer;
                CarData.raceType = CarData.difficulty;
                // A survival race is raced in the survival mode, whose record is "shengcun".
                if (CarData.raceType == CarData.modeSurvival) {
                    CarData.mode = CarData.modeSurvival;
                }
                // 随机挑选一个地图
                if (GameState.entryMode == GameState.activityEntryMode) {
                    CarData.currentMap = GameState.randomInt(5, 10);
                }
                // 统计地图选择
                try {
                    StatsAgent.onEvent("p_map" + CarData.currentMap, "p_map_", "" + CarData.currentMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 设置游戏模式
            } else if (currentState == challengeModeCode) {
                CarData.mode = CarData.modeChallenge;
                CarData.raceType = 1;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            } else if (currentState == 17) {
                CarData.mode = CarData.modeSurvival;
                CarData.raceType = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
            if (activityEnabled) {
                SdkClient client = EventManager.getSdkClient();
                if (client != null && client.getActivity(12) != null) {

                    // 判断对应的比赛轮次是否已完成目标数目的比赛
                    int hasCompetitionCount = SaveData
                            .getInt("activity_zbs_" + CompetitionDialog.competitionRound, -1) + 1;
                    // The saved race count for this competition round defaults to -1, so the first
                    // entry counts 0 and stores 0. With competitionType 3, entries store 0, 1 and
                    // 2; the fourth finds 3 and shows the results dialog instead of racing.
                    if (hasCompetitionCount >= CompetitionDialog.competitionType) {
                        EventManager.getInstance().showCompetitionDialog(appContext,
                                SaveData.getInt("money", -1));// 显示比赛结果
                        return;
                    } else {
                        SaveData.putInt("activity_zbs_" + CompetitionDialog.competitionRound,
                                SaveData.getInt("activity_zbs_" + CompetitionDialog.competitionRound, -1) + 1);
                    }
                }
                startActivityRace();
            }

            if (carRepairPending) {
                CarData.mode = CarData.modeSurvival;
                CarData.raceType = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
        }

        // 没有购买当前赛车时提示，否则进入游戏
        if (SaveData.getInt("car" + CarResourceLoader.carIndex, -1) <= 0) {
            Toast.makeText(appContext, "请选择购买过的赛车.", Toast.LENGTH_LONG).show();
            currentState = 4;

        } else {
            CarData.currentTrack = CarData.trackIds[CarData.currentMap];
            CarData.opponentSetting = CarData.opponentSettings[CarData.currentMap];
            int carA = SaveData.getInt("level_0", 0);
            if (carA != 1000121) {
                CarData.aiLevel = CarData.aiLevels[CarData.currentMap];
            } else {
                CarData.aiLevel = CarData.aiLevelsAlt[CarData.currentMap];
            }

            CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
            if (CarData.currentMap == 1) {
                long d = getSdRemainingTime();
                if (d < 0) {
                    CarResourceLoader.circuitId = 6;
                    hasSpecialCar = true;
                } else {
                    hasSpecialCar = false;
                }
                if (!hasSpecialCar && !GameState.freeTrackBought) {
                    handler.sendEmptyMessage(23);
                    return;
                }
                applyFreeTrack();
            }
            // 设置游戏模式
            int mode = CarData.raceType;

            MusicPlayer.stop();
            // 设置成专家模式
            CarResourceLoader.aiState = CarResourceLoader.modeExpert;
            CarResourceLoader.gameMode = mode;
            GameSurfaceView.gameState = 2;
            // 记录活动次数
            if (GameState.entryMode == GameState.activityEntryMode) {
                SaveData.putInt("huodong_num", SaveData.getInt("huodong_num", 0) + 1);
            }
        }
    }

    /**
     * Strip slot of the last track tap on track select; when the next tap lands on the same slot
     * the race starts, and -1 makes the next tap only select.
     */
    static int lastModeFlag;

    // 购买特权的提示框，价格和次数按运营商与等级差计算
    static void showPrivilegeDialog(int level) {
        // price and times start at 2 and 1, which are the values kept for the lowest tier in both
        // tables.
        int price = 2;
        int times = 1;
        // The tier comes from the level minus privilegeOffset, with separate tables for operator 3
        // and for the rest. For example, outside operator 3 a delta of 10 gives level 三 at 15 for
        // 1 time. A delta above 60 leaves levelName empty with price and times at 0.
        // privilegeOffset is GameSurfaceView's payValue: the yuan recharged so far.
        GameState.privilegeOffset = GameState.payValue;
        int delta = level - GameState.privilegeOffset;
        String levelName = "";
        if (CarTypes.getType(appContext) != 3) {
            if (delta <= 2) {
                levelName = "一";
            } else if (delta > 2 && delta <= 8) {
                levelName = "二";
                price = 8;
            } else if (delta > 8 && delta <= 15) {
                levelName = "三";
                price = 15;
            } else if (delta > 15 && delta <= 30) {
                levelName = "四";
                price = 30;
            } else if (delta > 30 && delta <= 60) {
                levelName = "五";
                times = 2;
                price = 30;
            } else {
                times = 0;
                price = 0;
            }
        } else if (delta <= 2) {
            // Operator 3 uses its own table: delta 12 gives level 三 at 15 for one time, and any
            // delta from 21 to 60 gives level 五 at 20 for three times.
            levelName = "一";
        } else if (delta > 2 && delta <= 10) {
            levelName = "二";
            price = 10;
        } else if (delta > 10 && delta <= 15) {
            levelName = "三";
            price = 15;
        } else if (delta > 15 && delta <= 20) {
            levelName = "四";
            price = 20;
        } else if (delta > 20 && delta <= 60) {
            levelName = "五";
            times = 3;
            price = 20;
        } else {
            times = 0;
            price = 0;
        }
        String m = "是否购买" + levelName
                + "级特殊？\n此道具会使您更好的体验游戏的乐趣！只需"
                + price + "元购买" + times + "次";
        confirmDialog = new GameEngine(appContext, "购买特权", m, "立即购买", privilegeBuyListener, "取消",
                privilegeCancelListener);
        // The dialog carries the raw delta rather than the tier number, together with the price.
        confirmDialog.privilegeLevel = delta;
        confirmDialog.cost = price;
        // 设置除了确定和取消按钮外，菜单不可被关闭
        confirmDialog.setCancelable(false);
        // 显示该对话框
        confirmDialog.show();
    }

    // 获取游戏的状态
    public static int getGameMode() {
        return currentState;
    }
    /**
     * Time of the last shown pay dialog; showPayDialog ignores calls within 3000 ms of it.
     */
    static long lastPayDialogTime;
    static ConfirmDialog joinDialog;
    static Long sdGoldStartTime;
    static Long sdGoldEndTime;
    //任务文字
    static String[] taskLines0;
    /**
     * Task texts cut by refreshTasks into lines of up to seven characters for the three task
     * columns; the finished and active sets hold the texts of claimed and enabled tasks.
     */
    static String[] taskLines1;
    static String[] taskLines2;
    static String[] finishedTaskLines0;
    static String[] finishedTaskLines1;
    static String[] finishedTaskLines2;
    static String[] activeTaskLines1;
    static String[] activeTaskLines2;
    /**
     * Cancel-side listener of the join dialog that showJoinDialog builds.
     */
    static View.OnClickListener dismissListener = new DismissClickListener();
    static View.OnClickListener popupClickListener = new PopupClickListener();
    /**
     * Built by selectSlot and drawn on track select as the best result; draw substitutes a fixed
     * text while it is still null.
     */
    private static String bestRecordText;
    /**
     * Button chosen by onTouchDown for handleTouch, -1 for none. On the title 0 leads to career
     * track select, 1 to mode select in challenge mode, 2 to settings, 8 to the shop, and 3 and 4
     * to screens 5 and 55. Value 5 is the bottom-left back on any screen, 7 the back on the
     * settings pages, and 3 also means start on track select and the garage.
     */
    static int menuSelection;
    private static String[][] buttonKeys;
    /**
     * Task screen id, 20; refreshTasks switches to it once the task texts are ready.
     */
    public static int lastState;//任务状态
    /**
     * True while the shop's buy panel is open; onTouchDown ignores the top tabs then, and
     * onStateChanged closes the panel on any screen change.
     */
    public static boolean itemPurchasing;
    /**
     * True while a chest opens; goBack, the top-right back region and a tap after the animation
     * has reached frame 5 all clear it.
     */
    public static boolean boxOpening;
    static String activeTaskText1;
    static String activeTaskText2;
    static String finishedTaskText0;
    static String finishedTaskText1;
    static String finishedTaskText2;
    public static boolean[] taskReached;
    public static boolean[] sdEnabled;
    public static boolean[] sdButtonEnabled;
    /**
     * On the shop it holds the unit price of the open item, copied from GameState.itemPrices,
     * which drawBuyPanel and the confirm button multiply by buyQuantity; resetFrameCount sets it
     * to 0.
     */
    int frameCount;
    Long sdRemainingTime;
    String sdRemainingText;
    float scrollSpeed = 0.8F;
    private String modeName = "";
    String bestKey = null;
    /**
     * Ranking drag: onTouchDown records the press y here while the field is 0, and handleTouch
     * compares the release with it and sets it back to 0 for the next drag.
     */
    int lastTouchY = 0;
    int topTouchCount = -100000;
    int bottomTouchCount = 10000;
    int leftTouchCount = -200000;
    int rightTouchCount = -200000;
    int bottomRightTouchCount = -200000;

    private static void drawTaskBadge(GL10 gl) {
        // The badge appears only while the pending task count is above 0.
        if (GameState.taskPushCount > 0) {
            imageDrawer.draw("task_push_bg", 690, 0);
            FontManager.drawText(gl, "" + GameState.taskPushCount, 709, 15, 22, 37);
        }
    }

    public static void stopAudio() {
        // The playing flag is cleared before the music stops, and the engine sound is stopped only
        // when one has been loaded.
        GameState.bgmPlaying = false;
        MusicPlayer.stop();
        if (CarResourceLoader.engineSound != null)
            CarResourceLoader.engineSound.stop();
    }

    private void drawGoButton(int desiredLevel) {
        // desiredLevel is the car's saved status: below 0 draws the buy button, otherwise the go
        // button, each in its pressed look while the buy region is held.
        if (desiredLevel < 0) {
            if (pendingAction == ButtonId.select_car_buy) {
                imageDrawer.draw("goumai_4_c", 590, 390);
            } else {
                imageDrawer.draw("goumai_4", 590, 390);
            }
        } else {
            if (pendingAction == ButtonId.select_car_buy) {
                imageDrawer.draw("select_car_go_c", 590, 390);
            } else {
                imageDrawer.draw("select_car_go", 590, 390);
            }
        }
    }

    public static void showPayDialog() {
        // Calls within 3000 ms of the last shown pay dialog are ignored, so several quick taps
        // open one dialog.
        if (System.currentTimeMillis() - lastPayDialogTime > 3000L) {
            String simOperator = ((TelephonyManager) CarMenuScreen.appContext.getSystemService("phone")).getSimOperator();
            // Carrier from the SIM's MCC/MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other
            int carrier;
            if (simOperator != null) {
                if (simOperator.indexOf("46000") >= 0 || simOperator.indexOf("46002") >= 0
                        || simOperator.indexOf("46007") >= 0) {
                    carrier = 1;
                } else if (simOperator.equals("46001")) {
                    carrier = 2;
                } else if (simOperator.equals("46003")) {
                    carrier = 3;
                } else {
                    carrier = 0;
                }
            } else {
                carrier = 0;
            }
            if (carrier == 3) {
                CarMenuScreen.payDialog = new PayDialog(CarMenuScreen.appContext, "\u8d2d\u4e70\u91d1\u5e01", "\u5151\u6362", "\u786e\u5b9a", CarMenuScreen.levelLockListener, "\u53d6\u6d88", CarMenuScreen.cancelListener, CarMenuScreen.cashIcons, CarMenuScreen.cashAmounts);
            }
            else {
                CarMenuScreen.payDialog = new PayDialog(CarMenuScreen.appContext, "\u8d2d\u4e70\u91d1\u5e01", "\u5151\u6362", "\u786e\u5b9a", CarMenuScreen.levelLockListener, "\u53d6\u6d88", CarMenuScreen.cancelListener, CarMenuScreen.cashIconsAlt, CarMenuScreen.cashAmountsAlt);
            }
            CarMenuScreen.payDialog.setCancelable(false);
            CarMenuScreen.payDialog.show();
            // The time is taken after show, so the 3-second window counts from when the dialog is
            // up.
            CarMenuScreen.lastPayDialogTime = System.currentTimeMillis();
        }
    }

    private void selectSlot(final int levelSelection) {
        // selectedLevel is 1-based. Career also moves currentMap and takes its difficulty from
        // stageDifficulties; other modes only record the stage and keep whatever difficulty was
        // set before.
        CarData.selectedLevel = levelSelection + 1;
        if (CarData.mode == CarData.modeCareer) {
            CarData.currentMap = levelSelection;
            CarData.difficulty = CarData.stageDifficulties[CarData.currentMap];
        } else {
            CarData.otherModeStage = levelSelection;
        }
        // Stage is read after the branch: the career map, or in other modes the chosen level.
        final int stage = CarData.mode == CarData.modeCareer ? CarData.currentMap : CarData.otherModeStage;
        final int mode = CarData.mode;
        // Best-result key mBest_<stage>_<mode>; a stored -1 or no value means no finished run.
        bestKey = "mBest_" + stage + "_" + mode;
        final int best = SaveData.getInt(bestKey, -1);
        bestRecordText = "";
        if (best == -1) {
            bestRecordText += "\u672a\u5b8c\u6210";
        }
        else if (CarData.difficulty == 2) {
            // Difficulty 2 keeps the raw number; the other difficulties treat the value as seconds
            // and show mm:ss, so 125 becomes 02:05 and 605 becomes 10:05.
            bestRecordText += best;
        }
        else {
            if (best / 60 < 10) {
                bestRecordText += "0";
            }
            bestRecordText += best / 60;
            bestRecordText += ":";
            if (best % 60 < 10) {
                bestRecordText += "0";
            }
            bestRecordText += best % 60;
        }
    }

    public static void enterMenu() {
        // Outside the hard and expected states the HUD state returns to 0 and the AI to easy;
        // those two states are left as they are.
        if (CarResourceLoader.aiState != CarResourceLoader.modeHard && CarResourceLoader.aiState != CarResourceLoader.expectedState) {
            CarResourceLoader.hudState = 0;
            CarResourceLoader.aiState = CarResourceLoader.modeEasy;
        }
    }

    /**
     * Checks run in order. Levels above 22 at or past unlockedTracks use code 1000. Otherwise a level
     * above the saved "sdunlock" value and at or past unlockedTracks uses code 1003. "sdunlock"
     * defaults to -1, so with no save every level from 0 up passes that test. Anything else enters
     * the game directly.
     */
    private static void applySdIndex(final int level) {
        if (level > 22 && level >= CarData.unlockedTracks) {
            payOrPurchase(CarMenuScreen.appContext, 1000, 100000, SaveData.getMoney());
        }
        else if (level > SaveData.getInt("sdunlock", -1) && level >= CarData.unlockedTracks) {
            payOrPurchase(CarMenuScreen.appContext, 1003, 100000, SaveData.getMoney());
        }
        else {
            enterGameMode();
        }
    }

    public static void refreshTasks() {
        // The default texts stay in use for any of the three columns that GameState.effectPlayers
        // does not fill.
        String sdtask_g1 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        String sdtask_g2 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        String sdtask_g3 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        // The reward and flag arrays have three entries each, so at most three effect players can
        // be read.
        for (int j = 0; j < GameState.effectPlayers.size(); ++j) {
            final EffectPlayer ts = GameState.effectPlayers.get(j);
            if (j == 0) {
                sdtask_g1 = ts.description;
            }
            else if (j == 1) {
                sdtask_g2 = ts.description;
            }
            else if (j == 2) {
                sdtask_g3 = ts.description;
            }
            // Each player's rewards are reset before its gifts are read: gift id 0 sets the coin
            // amount, a positive id sets the item type and count, and a later gift of either kind
            // replaces an earlier one.
            CarMenuScreen.taskRewardTypes[j] = -1;
            CarMenuScreen.taskRewardAmounts[j] = -1;
            CarMenuScreen.taskRewardCoins[j] = 0;
            for (int i = 0; i < ts.gifts.size(); ++i) {
                if (((TaskGift) ts.gifts.get(i)).getId() == 0) {
                    CarMenuScreen.taskRewardCoins[j] = ts.gifts.get(i).getNum();
                }
                else if (((TaskGift) ts.gifts.get(i)).getId() > 0) {
                    CarMenuScreen.taskRewardTypes[j] = ts.gifts.get(i).getId();
                    CarMenuScreen.taskRewardAmounts[j] = ts.gifts.get(i).getNum();
                }
            }
            // Targets above 10000 are shown in units of 10000 with a w suffix: progress 25000 of
            // 50000 reads 2.5w/5w and progress 30000 reads 3w/5w. Smaller targets show plain
            // numbers such as 3/5.
            if (ts.getTarget() > 10000) {
                String tmpa;
                if (ts.getProgress() % 10000 == 0) {
                    tmpa = ts.getProgress() / 10000 + "w/";
                }
                else {
                    tmpa = ts.getProgress() / 10000.0 + "w/";
                }
                String tmpb;
                if (ts.getTarget() % 10000 == 0) {
                    tmpb = ts.getTarget() / 10000 + "w";
                }
                else {
                    tmpb = ts.getTarget() / 10000.0 + "w";
                }
                CarMenuScreen.taskProgress[j] = tmpa + tmpb;
            }
            else {
                CarMenuScreen.taskProgress[j] = ts.getProgress() + "/" + ts.getTarget();
            }
            // The claim button is enabled only when progress reaches a positive target, so a
            // target of 0 never enables it.
            if (ts.getProgress() >= ts.getTarget() && ts.getTarget() > 0) {
                CarMenuScreen.taskReached[j] = true;
                CarMenuScreen.sdButtonEnabled[j] = true;
            }
            else {
                CarMenuScreen.taskReached[j] = false;
                CarMenuScreen.sdButtonEnabled[j] = false;
            }
            // State 0 leaves the column plain, state 1 marks it enabled and keeps its text for the
            // column drawn over task_bg_lock, and state 2 marks it claimed with its done text;
            // this method only ever sets taskClaimed to true.
            if (ts.state == 0) {
                CarMenuScreen.sdEnabled[j] = false;
            }
            else if (ts.state == 1) {
                CarMenuScreen.sdEnabled[j] = true;
                if (j == 1) {
                    CarMenuScreen.activeTaskText1 = ts.description;
                }
                if (j == 2) {
                    CarMenuScreen.activeTaskText2 = ts.description;
                }
            }
            else if (ts.state == 2) {
                CarMenuScreen.taskClaimed[j] = true;
                if (j == 0) {
                    CarMenuScreen.finishedTaskText0 = ts.description;
                }
                if (j == 1) {
                    CarMenuScreen.finishedTaskText1 = ts.description;
                }
                if (j == 2) {
                    CarMenuScreen.finishedTaskText2 = ts.description;
                }
            }
        }
        // Each text is cut into lines of seven characters, the last line taking the rest: a
        // 16-character text gives (16 - 1) / 7 + 1 = 3 lines of 7, 7 and 2. A null or empty text
        // keeps the previous array.
        if (sdtask_g1 != null && sdtask_g1.length() != 0) {
            CarMenuScreen.taskLines0 = new String[(sdtask_g1.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.taskLines0.length; ++k) {
                if (k == CarMenuScreen.taskLines0.length - 1) {
                    CarMenuScreen.taskLines0[k] = sdtask_g1.substring(k * 7, sdtask_g1.length());
                }
                else {
                    CarMenuScreen.taskLines0[k] = sdtask_g1.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (sdtask_g2 != null && sdtask_g2.length() != 0) {
            CarMenuScreen.taskLines1 = new String[(sdtask_g2.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.taskLines1.length; ++k) {
                if (k == CarMenuScreen.taskLines1.length - 1) {
                    CarMenuScreen.taskLines1[k] = sdtask_g2.substring(k * 7, sdtask_g2.length());
                }
                else {
                    CarMenuScreen.taskLines1[k] = sdtask_g2.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (sdtask_g3 != null && sdtask_g3.length() != 0) {
            CarMenuScreen.taskLines2 = new String[(sdtask_g3.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.taskLines2.length; ++k) {
                if (k == CarMenuScreen.taskLines2.length - 1) {
                    CarMenuScreen.taskLines2[k] = sdtask_g3.substring(k * 7, sdtask_g3.length());
                }
                else {
                    CarMenuScreen.taskLines2[k] = sdtask_g3.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (CarMenuScreen.finishedTaskText0 != null && CarMenuScreen.finishedTaskText0.length() != 0) {
            CarMenuScreen.finishedTaskLines0 = new String[(CarMenuScreen.finishedTaskText0.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.finishedTaskLines0.length; ++k) {
                if (k == CarMenuScreen.finishedTaskLines0.length - 1) {
                    CarMenuScreen.finishedTaskLines0[k] = CarMenuScreen.finishedTaskText0.substring(k * 7, CarMenuScreen.finishedTaskText0.length());
                }
                else {
                    CarMenuScreen.finishedTaskLines0[k] = CarMenuScreen.finishedTaskText0.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (CarMenuScreen.finishedTaskText1 != null && CarMenuScreen.finishedTaskText1.length() != 0) {
            CarMenuScreen.finishedTaskLines1 = new String[(CarMenuScreen.finishedTaskText1.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.finishedTaskLines1.length; ++k) {
                if (k == CarMenuScreen.finishedTaskLines1.length - 1) {
                    CarMenuScreen.finishedTaskLines1[k] = CarMenuScreen.finishedTaskText1.substring(k * 7, CarMenuScreen.finishedTaskText1.length());
                }
                else {
                    CarMenuScreen.finishedTaskLines1[k] = CarMenuScreen.finishedTaskText1.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (CarMenuScreen.finishedTaskText2 != null && CarMenuScreen.finishedTaskText2.length() != 0) {
            CarMenuScreen.finishedTaskLines2 = new String[(CarMenuScreen.finishedTaskText2.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.finishedTaskLines2.length; ++k) {
                if (k == CarMenuScreen.finishedTaskLines2.length - 1) {
                    CarMenuScreen.finishedTaskLines2[k] = CarMenuScreen.finishedTaskText2.substring(k * 7, CarMenuScreen.finishedTaskText2.length());
                }
                else {
                    CarMenuScreen.finishedTaskLines2[k] = CarMenuScreen.finishedTaskText2.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (CarMenuScreen.activeTaskText1 != null && CarMenuScreen.activeTaskText1.length() != 0) {
            CarMenuScreen.activeTaskLines1 = new String[(CarMenuScreen.activeTaskText1.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.activeTaskLines1.length; ++k) {
                if (k == CarMenuScreen.activeTaskLines1.length - 1) {
                    CarMenuScreen.activeTaskLines1[k] = CarMenuScreen.activeTaskText1.substring(k * 7, CarMenuScreen.activeTaskText1.length());
                }
                else {
                    CarMenuScreen.activeTaskLines1[k] = CarMenuScreen.activeTaskText1.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        if (CarMenuScreen.activeTaskText2 != null && CarMenuScreen.activeTaskText2.length() != 0) {
            CarMenuScreen.activeTaskLines2 = new String[(CarMenuScreen.activeTaskText2.length() - 1) / 7 + 1];
            for (int k = 0; k < CarMenuScreen.activeTaskLines2.length; ++k) {
                if (k == CarMenuScreen.activeTaskLines2.length - 1) {
                    CarMenuScreen.activeTaskLines2[k] = CarMenuScreen.activeTaskText2.substring(k * 7, CarMenuScreen.activeTaskText2.length());
                }
                else {
                    CarMenuScreen.activeTaskLines2[k] = CarMenuScreen.activeTaskText2.substring(k * 7, (k + 1) * 7);
                }
            }
        }
        // Ends by switching straight to the task screen, without onStateChanged, and resetting the
        // loading dialog.
        CarMenuScreen.currentState = CarMenuScreen.lastState;
        CarMenuScreen.loadingDialog.reset();
    }

    public static boolean checkSdGoldTime() {
        // A negative remaining time means the timed track's period has run out, which opens its
        // free run on circuit 6.
        if (getSdRemainingTime() < 0L) {
            CarResourceLoader.circuitId = 6;
            CarMenuScreen.hasSpecialCar = true;
        }
        else {
            CarMenuScreen.hasSpecialCar = false;
        }
        return CarMenuScreen.hasSpecialCar;
    }

    static void showJoinDialog() {
        // Made non-cancelable, so the dialog closes only through one of its two buttons.
        String message = SdkConfig.getMessage();
        CarMenuScreen.joinDialog = new ConfirmDialog(Moto3DActivity.instance, SdkConfig.getTitle(), message, "\u53d6\u6d88", CarMenuScreen.dismissListener, "\u53c2\u52a0", CarMenuScreen.helpListener);
        CarMenuScreen.joinDialog.setCancelable(false);
        CarMenuScreen.joinDialog.show();
    }

    private static void startActivityRace() {
        // Activity races use mode and race type 3 on a random map and log a game_type event.
        CarData.mode = 3;
        CarData.raceType = 3;
        CarData.currentMap = GameState.randomInt(5, 10);
        final SdkHelper sdkHelper = LogActivity.sdkHelper;
        SdkHelper.logEvent("game_type", "game_zbs", "0");
    }

    private static void applyFreeTrack() {
        // Starts the timed track's race at once and stamps sd_gold_time with the current time,
        // which restarts the period getSdRemainingTime measures. freeTrackBought is cleared, so
        // the next entry needs another purchase or an expired period.
        CarData.raceType = CarData.modeGold;
        CarData.mode = CarData.modeGold;
        CarResourceLoader.circuitId = 6;
        final int gameMode = CarData.raceType;
        MusicPlayer.stop();
        CarResourceLoader.aiState = CarResourceLoader.modeExpert;
        CarResourceLoader.gameMode = gameMode;
        GameSurfaceView.gameState = 2;
        SaveData.putLong("sd_gold_time", System.currentTimeMillis());
        GameState.freeTrackBought = false;
    }

    private static void drawCheckCar() {
        imageDrawer.draw("cheke_car_" + CarResourceLoader.carIndex, 140, 230);
    }

    private static void refreshOptions() {
        // Rewrites the settings image keys from the live settings: controlMode 0, 1 or any other
        // value picks one of three control images, and the view, sound, music, vibration and
        // display settings each pick one of two.
        CarMenuScreen.buttonKeys[6][0] = "ui_sound";
        if (CarResourceLoader.controlMode == 0) {
            CarMenuScreen.buttonKeys[6][2] = "ui_gravity_induction";
        }
        else if (CarResourceLoader.controlMode == 1) {
            CarMenuScreen.buttonKeys[6][2] = "ui_touch";
        }
        else {
            CarMenuScreen.buttonKeys[6][2] = "ui_keyboard";
        }
        if (CarResourceLoader.isLandscape) {
            CarMenuScreen.buttonKeys[6][1] = "ui_view_front";
        }
        else {
            CarMenuScreen.buttonKeys[6][1] = "ui_view_behind";
        }
        if (!SoundEngine.instance.isMuted()) {
            CarMenuScreen.buttonKeys[14][0] = "ui_sound_close";
        }
        else {
            CarMenuScreen.buttonKeys[14][0] = "ui_sound_open";
        }
        if (MusicPlayer.enabled) {
            CarMenuScreen.buttonKeys[14][1] = "ui_music_open";
        }
        else {
            CarMenuScreen.buttonKeys[14][1] = "ui_music_close";
        }
        if (SaveData.vibrateOn) {
            CarMenuScreen.buttonKeys[14][2] = "ui_vibration_open";
        }
        else {
            CarMenuScreen.buttonKeys[14][2] = "ui_vibration_close";
        }
        if (CarMenuScreen.lowEndMode) {
            CarMenuScreen.buttonKeys[6][3] = "ui_display_general";
        }
        else {
            CarMenuScreen.buttonKeys[6][3] = "ui_display_best";
        }
    }

    private static void drawMoney() {
        imageDrawer.draw("money02", 170, 418);
        drawNumber(SaveData.getMoney(), 440, 437, "m");
    }

    private String getSdRemainingText() {
        // A negative remaining time is shown as 0.
        sdRemainingTime = CarMenuScreen.getSdRemainingTime();
        if (sdRemainingTime > 0L) {
            sdRemainingText = GameState.formatTime(sdRemainingTime);
        }
        else {
            sdRemainingText = GameState.formatTime(0L);
        }
        return sdRemainingText;
    }

    private static Long getSdRemainingTime() {
        // Remaining time is sd_gold_time plus GameState.extendMillis minus now. With no saved
        // start the base is 0, so the result is far below 0 and the free run is open.
        CarMenuScreen.sdGoldStartTime = SaveData.getLong("sd_gold_time", 0L);
        CarMenuScreen.sdGoldEndTime = CarMenuScreen.sdGoldStartTime + GameState.extendMillis;
        return CarMenuScreen.sdGoldEndTime - System.currentTimeMillis();
    }

    public final void resetFrameCount() {
        frameCount = 0;
    }

    public final void onTouchDown(final float n, final float n2) {
        // Only records what lies under the finger, so draw can light it and handleTouch can act on
        // release. The tests are independent ifs, so where regions overlap the later test wins.
        pendingAction = ButtonId.none;
        if (n2 < 100.0f) {
            topTouchCount += 100;
        }
        if (n2 > 100.0f) {
            bottomTouchCount += 100;
        }
        if (n <= 250.0f && n2 >= 210.0f && n2 <= 300.0f) {
            leftTouchCount += 100;
        }
        if (n >= 550.0f && n2 >= 210.0f && n2 <= 300.0f) {
            rightTouchCount += 100;
        }
        if (n >= 550.0f && n2 >= 400.0f && n2 <= 620.0f) {
            bottomRightTouchCount += 100;
        }
        // The six top tabs respond only while no chest is opening and no buy panel is open.
        if (n2 < 85.0f && !CarMenuScreen.boxOpening && !CarMenuScreen.itemPurchasing) {
            if (n >= 120.0f && n <= 240.0f) {
                pendingAction = ButtonId.top_select0;
            }
            if (n >= 250.0f && n <= 355.0f) {
                pendingAction = ButtonId.top_select1;
            }
            if (n >= 365.0f && n <= 470.0f) {
                pendingAction = ButtonId.top_select2;
            }
            if (n >= 480.0f && n <= 590.0f) {
                pendingAction = ButtonId.top_select3;
            }
            if (n >= 595.0f && n <= 690.0f) {
                pendingAction = ButtonId.top_select4;
            }
            if (n >= 710.0f) {
                pendingAction = ButtonId.top_select5;
            }
        }
        CarMenuScreen.menuSelection = -1;
        // Title buttons in the right-hand column; the fourth row maps to menuSelection 8 and
        // touchedIndex 3.
        if (CarMenuScreen.currentState == 1 && n < 800.0f && n > 570.0f && n2 > 110.0f && n2 < 160.0f) {
            CarMenuScreen.menuSelection = 0;
            CarMenuScreen.touchedIndex = 0;
        }
        if (CarMenuScreen.currentState == 1 && n < 800.0f && n > 570.0f && n2 > 180.0f && n2 < 250.0f) {
            CarMenuScreen.menuSelection = 1;
            CarMenuScreen.touchedIndex = 1;
        }
        if (CarMenuScreen.currentState == 1 && n < 800.0f && n > 570.0f && n2 > 260.0f && n2 < 330.0f) {
            CarMenuScreen.menuSelection = 2;
            CarMenuScreen.touchedIndex = 2;
        }
        if (CarMenuScreen.currentState == 1 && n < 800.0f && n > 570.0f && n2 > 350.0f && n2 < 420.0f) {
            CarMenuScreen.menuSelection = 8;
            CarMenuScreen.touchedIndex = 3;
        }
        if (CarMenuScreen.currentState == 1 && n < 650.0f && n >= 560.0f && n2 < 60.0f) {
            CarMenuScreen.menuSelection = 3;
        }
        if (CarMenuScreen.currentState == 1 && n > 700.0f && n2 < 60.0f) {
            CarMenuScreen.menuSelection = 4;
        }
        // Bottom-left corner on any screen; handleTouch acts on this value only for the about,
        // help and mode-select screens.
        if (n < 210.0f && n2 > 410.0f) {
            CarMenuScreen.menuSelection = 5;
        }
        // On track select the big track picture acts as a start button through menuSelection 3.
        if (CarMenuScreen.currentState == CarMenuScreen.menuState && n <= 755.0f && n >= 380.0f && n2 >= 90.0f && n2 <= 325.0f) {
            CarMenuScreen.menuSelection = 3;
        }
        // Garage: the lower-right go or buy button, the modification button and the four car
        // slots.
        if (CarMenuScreen.currentState == CarMenuScreen.garageMenuState) {
            if (n < 836.0f && n > 580.0f && n2 > 400.0f) {
                pendingAction = ButtonId.select_car_buy;
                CarMenuScreen.menuSelection = 3;
            }
            if (n >= 329.0f && n <= 500.0f && n2 >= 195.0f && n2 <= 290.0f) {
                pendingAction = ButtonId.select_car_gaizhuang;
            }
            if (n2 >= 90.0f && n2 <= 185.0f && n >= 110.0f && n <= 720.0f) {
                if (n >= 110.0f && n <= 258.0f) {
                    pendingAction = ButtonId.select_car_0;
                }
                if (n >= 265.0f && n <= 410.0f) {
                    pendingAction = ButtonId.select_car_1;
                }
                if (n >= 420.0f && n <= 565.0f) {
                    pendingAction = ButtonId.select_car_2;
                }
                if (n >= 575.0f && n <= 720.0f) {
                    pendingAction = ButtonId.select_car_3;
                }
            }
        }
        else if (CarMenuScreen.currentState == CarMenuScreen.lastState) {
            // Claim buttons light only while their task is claimable.
            if (CarMenuScreen.sdButtonEnabled[0] && n > 70.0f && n < 230.0f && n2 > 390.0f && n2 < 430.0f) {
                pendingAction = ButtonId.task_get0;
            }
            if (CarMenuScreen.sdButtonEnabled[1] && n > 340.0f && n < 500.0f && n2 > 390.0f && n2 < 430.0f) {
                pendingAction = ButtonId.task_get1;
            }
            if (CarMenuScreen.sdButtonEnabled[2] && n > 570.0f && n < 730.0f && n2 > 390.0f && n2 < 430.0f) {
                pendingAction = ButtonId.task_get2;
            }
        }
        if (CarMenuScreen.currentState == 18 && n < 836.0f && n > 580.0f && n2 > 400.0f) {
            pendingAction = ButtonId.gaizhuang_down;
        }
        // Bottom-left back button of the two settings pages.
        if ((CarMenuScreen.currentState == 6 || CarMenuScreen.currentState == 14) && n < 200.0f && n2 > 400.0f) {
            CarMenuScreen.menuSelection = 7;
        }
        // Mode select: three columns by x, each also storing its mode name.
        if (CarMenuScreen.currentState == 7 && n < 290.0f && n2 > 0.0f && n2 < 390.0f) {
            CarMenuScreen.menuSelection = 0;
            CarMenuScreen.touchedIndex = 0;
            modeName = "\u6807\u51c6\u6a21\u5f0f";
        }
        if (CarMenuScreen.currentState == 7 && n < 520.0f && n > 295.0f && n2 > 0.0f && n2 < 390.0f) {
            CarMenuScreen.menuSelection = 1;
            CarMenuScreen.touchedIndex = 1;
            modeName = "\u8ffd\u8d76\u6a21\u5f0f";
        }
        if (CarMenuScreen.currentState == 7 && n > 525.0f && n2 > 0.0f && n2 < 390.0f) {
            CarMenuScreen.menuSelection = 2;
            CarMenuScreen.touchedIndex = 2;
            modeName = "\u751f\u5b58\u6a21\u5f0f";
        }
        if (CarMenuScreen.currentState == 6 && n < 360.0f && n > 70.0f && n2 > 110.0f && n2 < 180.0f) {
            CarMenuScreen.menuSelection = 0;
        }
        if (CarMenuScreen.currentState == 6 && n < 360.0f && n > 70.0f && n2 > 200.0f && n2 < 260.0f) {
            CarMenuScreen.menuSelection = 1;
        }
        if (CarMenuScreen.currentState == 6 && n < 360.0f && n > 70.0f && n2 > 270.0f && n2 < 320.0f) {
            CarMenuScreen.menuSelection = 2;
        }
        if (CarMenuScreen.currentState == 6 && n < 360.0f && n > 70.0f && n2 > 350.0f && n2 < 410.0f) {
            CarMenuScreen.menuSelection = 3;
        }
        if (CarMenuScreen.currentState == 14 && n < 360.0f && n > 70.0f && n2 > 110.0f && n2 < 180.0f) {
            CarMenuScreen.menuSelection = 0;
        }
        if (CarMenuScreen.currentState == 14 && n < 360.0f && n > 70.0f && n2 > 200.0f && n2 < 260.0f) {
            CarMenuScreen.menuSelection = 1;
        }
        if (CarMenuScreen.currentState == 14 && n < 360.0f && n > 70.0f && n2 > 270.0f && n2 < 320.0f) {
            CarMenuScreen.menuSelection = 2;
        }
        final int currentState = CarMenuScreen.currentState;
        // Track strip: four slots about 155 px wide from x 90; taps in the gaps between slots set
        // no button.
        if (n2 > 350.0f && n >= 90.0f && n <= 715.0f && CarMenuScreen.currentState == 10) {
            if (n < 245.0f && n > 90.0f) {
                pendingAction = ButtonId.select_sd_0;
            }
            if (n < 400.0f && n > 250.0f) {
                pendingAction = ButtonId.select_sd_1;
            }
            if (n < 555.0f && n > 405.0f) {
                pendingAction = ButtonId.select_sd_2;
            }
            if (n < 710.0f && n > 550.0f) {
                pendingAction = ButtonId.select_sd_3;
            }
        }
        // Shop regions. The pay region overlaps the lottery button, and the later test wins, so a
        // bottom tap between x 120 and 260 marks pay.
        if (CarMenuScreen.currentState == CarMenuScreen.itemState) {
            if (n < 836.0f && n > 580.0f && n2 > 400.0f) {
                pendingAction = ButtonId.shop_go;
            }
            if (n < 260.0f && n2 > 420.0f) {
                pendingAction = ButtonId.shop_duobaoge;
            }
            if (n > 380.0f && n < 420.0f && n2 > 160.0f && n2 < 200.0f) {
                pendingAction = ButtonId.shop_duobao_close;
            }
            if (n > 120.0f && n < 420.0f && n2 > 420.0f) {
                pendingAction = ButtonId.shop_duobao_pay;
            }
        }
        if (CarMenuScreen.currentState == 15 && lastTouchY == 0) {
            lastTouchY = (int) n2;
        }
    }
    static String playerName;
    static InfoDialog profileDialog;
    static PromptDialog noticeDialog;
    /**
     * Slot 0 to 3 of the track strip chosen last; it moves with the arrows and with slot taps.
     */
    public static int sdIndex = 0;
    /**
     * Single player-select dialog; handleTouch builds a new one only when none exists or the last
     * one has closed.
     */
    static PlayerSelectDialog alertDialog;
    static View.OnClickListener onMenuClick = new MenuClickListener();
    static View.OnClickListener onPayConfirmClick = new PayConfirmListener();
    static View.OnClickListener onPayCancelClick = new PayCancelListener();
    static View.OnClickListener onExitConfirmClick = new ExitConfirmListener();
    static View.OnClickListener onExitCancelClick = new ExitCancelListener();
    static View.OnClickListener onRechargeOkClick = new RechargeOkListener();
    static View.OnClickListener onRechargeCancelClick = new RechargeCancelListener();
    static View.OnClickListener onProfileCloseClick = new ProfileCloseListener();
    static View.OnClickListener onBoxResultClick = new BoxResultListener();
    static Handler mainHandler = new Handler();
    /**
     * Listeners for the buy, unlock and repair dialogs that handleTouch builds.
     */
    static View.OnClickListener onBuyItemOkClick = new BuyItemOkListener();
    static View.OnClickListener onBuyItemCancelClick = new BuyItemCancelListener();
    static View.OnClickListener onUnlockOkClick = new UnlockOkListener();
    static View.OnClickListener onUnlockBackClick = new UnlockBackListener();
    static View.OnClickListener onRepairPayClick = new RepairPayListener();
    static View.OnClickListener onRepairBackClick = new RepairBackListener();
    public static String itemNameExtra;
    static String infoText;
    static String tipText;
    public static Boolean accountReady;
    /**
     * Set when the ranking profile dialog opens and tested to keep a second one from opening; draw
     * also uses the alternate background while it is set and GameState.displayMode is 1.
     */
    public static boolean repairInProgress;
    public static boolean menuLocked;
    public static int mainMenuState;
    static int scrollResetFlag;
    /**
     * Set when the repair or unlock dialog opens; while it is true handleTouch opens neither
     * again.
     */
    public static boolean repairDialogShown;
    /**
     * Current chest frame: -1 tells draw to take the start time, and 5 is the final frame after
     * which a tap ends the animation.
     */
    static int boxStep;
    /**
     * When true the chest animation stops on frame 5 and shows itemName; when false it loops
     * frames 0 to 4.
     */
    static boolean boxFlag;
    static boolean boxDialogShown;
    String totalMileage;
    public int repairCost;
    public int carSlotIndex;
    /**
     * Time of the last task claim; the three claim buttons share it, so any claim within 2000 ms
     * of the previous one is dropped.
     */
    long lastClickTime;
    int rowHeight = 150;
    float rowScale = 0.8F;
    int visibleRows = 6;//可显示的条数
    int itemCursor = 0;
    private String sdLabel = "";
    int scrollDirection = -1;
    /**
     * First car of the garage strip; kept between 0 and 7 so its four slots stay within car
     * indexes 0 to 10.
     */
    int sdPageOffset = 0;
    /**
     * True while the shop's lottery panel is open; onStateChanged closes it on every screen
     * change.
     */
    private boolean busy = false;

    public final void handleTouch(float touchX, float touchY, Context activityContext) {
        // Acts on the tap that onTouchDown marked; clearing pendingAction and touchedIndex here
        // removes the press highlight.
        touchedIndex = -1;
        pendingAction = ButtonId.none;
        appContext = activityContext;
        // The back buttons of the title's screens: bottom left on about, help and mode select
        // (menuSelection 5), and on the two settings pages (menuSelection 7).
        if ((currentState == 5 || currentState == 55 || currentState == 7) && menuSelection == 5
                || (currentState == 6 || currentState == 14) && menuSelection == 7) {
            goBack();
            return;
        }
        // Modification, ranking, an open buy panel or an opening chest accept only the top-right
        // back region, and not while the panel is open. This branch does not return, so the
        // per-screen handling below still sees the same tap.
        if (currentState == 15 || currentState == 18 || itemPurchasing || boxOpening) {
            if (touchX >= 640.0F && touchX <= 750.0F && touchY < 85.0F && !itemPurchasing) {
                if (currentState == 18) {
                    // Modification returns to the garage and ranking to the competition screen.
                    onStateChanged(4);
                } else if (currentState == 15) {
                    onStateChanged(16);
                } else {
                    // A box opening left this way is over; the tabs stay shut while it runs.
                    boxOpening = false;
                    onStateChanged(10);
                }
            }
        } else if (touchY < 85.0F && currentState != 1) {
            // A tab tap clears the activity and repair flags before switching. The screen chain
            // below then reads the new currentState for the same tap, so its regions must stay
            // clear of the tab strip.
            activityEnabled = false;

            carRepairPending = false;

            if (touchX >= 120.0F && touchX <= 240.0F) {

                onStateChanged(4);
            }

            if (touchX >= 250.0F && touchX <= 355.0F) {
                onStateChanged(88);
            }

            // The career tab resets the stage and difficulty, opens track select on the current
            // map and tells the controller to enter single mode.
            if (touchX >= 365.0F && touchX <= 470.0F) {
                GameState.currentStage = GameState.defaultStage;
                CarData.mode = CarData.modeCareer;
                CarData.difficulty = 0;
                onStateChanged(10);
                selectSlot(CarData.currentMap);
                Moto3DActivity.instance.controller.enterSingleMode();

            }

            // The competition tab turns the activity on before switching, and tells the controller
            // to enter online mode.
            if (touchX >= 480.0F && touchX <= 590.0F) {
                activityEnabled = true;
                onStateChanged(16);
                Moto3DActivity.instance.controller.enterOnlineMode();

            }

            if (touchX >= 595.0F && touchX <= 690.0F) {
                onStateChanged(mainMenuState);
            }

            // The last tab only sends message 3 to the handler and leaves the screen unchanged.
            if (touchX >= 710.0F) {

                handler.sendEmptyMessage(3);
            }

        }

        if (currentState == mainMenuState) {
            if (touchY >= 95.0F && touchY <= 365.0F) {
                if (touchX >= 20.0F && touchX <= 200.0F) {
                    // A tap on the card that is already selected opens the player-select dialog; a
                    // tap on another card only selects it. From selection 0, tapping x 300 selects
                    // card 1, and a second tap there opens the dialog.
                    if (Characters.selected == 0 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                        alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 0;
                } else if (touchX >= 210.0F && touchX <= 395.0F) {
                    if (Characters.selected == 1 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                        alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 1;
                } else if (touchX >= 405.0F && touchX <= 590.0F) {
                    if (Characters.selected == 2 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                        alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 2;
                } else if (touchX >= 600.0F && touchX <= 785.0F) {
                    if (Characters.selected == 3 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                        alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 3;
                }
            }

            // The strip under the cards opens the dialog only for the card that is already
            // selected.
            if (touchX >= 15.0F && touchX <= 790.0F && touchY >= 370.0F && touchY <= 415.0F) {
                if (touchX >= 20.0F && touchX <= 200.0F && Characters.selected == 0 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                    alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 210.0F && touchX <= 395.0F && Characters.selected == 1 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                    alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 405.0F && touchX <= 590.0F && Characters.selected == 2 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                    alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 600.0F && touchX <= 785.0F && Characters.selected == 3 && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                    alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                }
            }

            // Go: a driver whose state is 0 or more leads to the shop. Otherwise, when no driver
            // is unlocked at all, the selection returns to 0 and the dialog opens; the toast
            // appears whenever the driver is locked.
            if (touchX < 836.0F && touchX > 580.0F && touchY > 400.0F) {
                if (GameState.getCharacterState(Characters.selected + 1) >= 0) {
                    onStateChanged(itemState);
                } else {
                    if (!GameState.hasCharacter() && (alertDialog != null && !alertDialog.isShowing() || alertDialog == null)) {
                        Characters.selected = 0;
                        alertDialog = new PlayerSelectDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Toast.makeText(appContext, "请选择解锁过的赛车手.", Toast.LENGTH_LONG).show();
                }
            }

            if (touchX <= 180.0F && touchY >= 425.0F) {
                onStateChanged(garageMenuState);
            }
        } else if (currentState == 15) {
            if (touchX >= 525.0F && touchX <= 629.0F && touchY < 85.0F && !repairInProgress) {
                repairInProgress = true;
                // The profile reads the saved zhengba points and the ranking fields;
                // registrationCode must hold at least two characters here.
                int points = SaveData.getInt("zhengba", 0);
                profileDialog = new InfoDialog(activityContext, "个人资料", "用户ID:" + userId, playerName, "注册码:" + registrationCode.substring(2), "名次:" + nickname, "积分:" + points, "总里程数：" + totalMileage + "公里", "", onProfileOkClick, "确定", onProfileEditClick, "更改", onProfileChangeClick);
                profileDialog.setCancelable(false);
                profileDialog.show();
            }

            // A release more than 10 px below the press scrolls up one row and one more than 10 px
            // above scrolls down one: pressing at 200 and releasing at 230 lowers scrollOffset by
            // 1. Smaller moves leave it unchanged.
            if (touchY - lastTouchY > 10.0F) {
                scrollDirection = 1;
                --scrollOffset;
            } else if (touchY - lastTouchY < -10.0F) {
                scrollDirection = 0;
                ++scrollOffset;
            } else {
                scrollDirection = -1;
            }

            if (scrollOffset > carList.size() - visibleRows) {
                scrollOffset = carList.size() - visibleRows;
            }

            if (scrollOffset < 0) {
                scrollOffset = 0;
            }

            lastTouchY = 0;
        } else if (currentState == 16) {
            // The notice button works only while the SDK has a notice to show.
            if (touchX >= 580.0F && touchY >= 250.0F && touchY <= 315.0F && SdkConfig.hasNotice()) {
                noticeDialog = new PromptDialog(activityContext, "提示", SdkConfig.getNotice(), "", onRepairOkClick, "取消", onRepairCancelClick);
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }

            // Start on the competition screen checks that the selected car is owned; otherwise a
            // toast appears and the garage opens.
            if (touchX >= 500.0F && touchY >= 380.0F) {
                int carStatus = SaveData.getInt("car" + CarResourceLoader.carIndex, -1);

                if (carStatus <= 0) {
                    Toast.makeText(appContext, "请选择购买过的赛车.", Toast.LENGTH_LONG).show();
                    onStateChanged(4);
                } else {
                    enterGameMode();
                }
            }

            // Ranking load: a loading dialog shows while SdkClient loads the data for the app id
            // and NoticeListener receives the result. R.string.appID must parse as an int, or
            // Integer.parseInt throws.
            if (touchX >= 20.0F && touchX <= 220.0F && touchY >= 370.0F) {
                loadingDialog.show(activityContext, "数据加载中,请稍候.....");
                int channelId = GameState.sdkChannel;
                int appID = Integer.parseInt(activityContext.getResources().getString(R.string.appID));
                SdkClient client = SdkClient.getInstance(appContext, channelId);
                NoticeListener listener = new NoticeListener(this);
                client.loadData(appID, listener);
            }
        } else if (currentState == 17) {
            if (touchX >= 500.0F && touchY >= 320.0F && touchY <= 390.0F) {
                enterGameMode();
            }
        } else if (currentState == 18 && touchX < 836.0F && touchX > 580.0F && touchY > 400.0F
                && SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) <= 4) {
            // Modification pays with code 1001 while the car's level is 4 or less.
            payOrPurchase(activityContext, 1001, 0, 0);
        } else if (currentState == 6) {
            // Entry 2 cycles controlMode 0, 1, 2, 0; entry 0 opens the sound page; entry 1 flips
            // the view; entry 3 flips low-end display. Each change is saved at once, and
            // refreshOptions then updates the images.
            if (menuSelection == 2) {
                CarResourceLoader.controlMode = (CarResourceLoader.controlMode + 1) % 3;
                SaveData.put("controlMode", CarResourceLoader.controlMode);
            } else if (menuSelection == 0) {
                onStateChanged(14);
            } else if (menuSelection == 1) {
                CarResourceLoader.isLandscape = !CarResourceLoader.isLandscape;
                SaveData.put("cockpitView", CarResourceLoader.isLandscape);
            } else if (menuSelection == 3) {
                if (lowEndMode) {
                    lowEndMode = false;
                } else {
                    lowEndMode = true;
                }

                SaveData.put("lowEnd", lowEndMode);
            }

            refreshOptions();
        } else if (currentState == 14) {
            if (menuSelection == 2) {
                SaveData.vibrateOn = !SaveData.vibrateOn;
                SaveData.put("vibrate", SaveData.vibrateOn);
            } else if (menuSelection == 0) {
                if (SoundEngine.instance.isMuted()) {
                    SoundEngine.instance.unmute();
                } else {
                    SoundEngine.instance.mute();
                }

                // Saved after the toggle, so soundOn holds the new state.
                SaveData.put("soundOn", !SoundEngine.instance.isMuted());
            } else if (menuSelection == 1) {
                // Turning music off stops it at once; turning it on only sets the flag and starts
                // nothing.
                if (MusicPlayer.enabled) {
                    MusicPlayer.enabled = false;
                    MusicPlayer.stop();
                } else {
                    MusicPlayer.enabled = true;
                }

                SaveData.put("musicOn", MusicPlayer.enabled);
            }

            refreshOptions();
        } else if (currentState != 1 && (currentState != 6 || touchX <= 670.0F || touchY >= 150.0F)) {
            if (currentState == 7) {
                // Mode select stores the column as CarData.difficulty and moves to the garage.
                if (menuSelection >= 0 && menuSelection < 3) {
                    CarData.difficulty = menuSelection;
                    onStateChanged(4);
                }
            } else if (currentState == garageMenuState) {
                String carKey = "car" + CarResourceLoader.carIndex;
                // In the garage the bottom-left button leaves to the index screen.
                if (touchX <= 180.0F && touchY >= 425.0F) {
                    exitToIndex(activityContext);
                }

                // Modification opens only for an owned car (status exactly 1) whose level is 5 or
                // less.
                if (touchX >= 375.0F && touchX <= 500.0F && touchY >= 195.0F && touchY <= 290.0F && SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) <= 5 && SaveData.getInt("car" + CarResourceLoader.carIndex, -1) == 1) {
                    onStateChanged(18);
                }

                // Left arrow: one car back and the strip one place back, with the strip clamped at
                // 0 below.
                if (touchX < 80.0F && touchY > 65.0F && touchY < 165.0F && CarResourceLoader.carIndex > 0) {
                    scrollResetFlag = 0;
                    --sdPageOffset;
                    --CarResourceLoader.carIndex;
                }

                if (touchX >= 245.0F && touchX <= 370.0F && touchY >= 195.0F && touchY <= 290.0F && SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) > 0) {
                    int carIndex = CarResourceLoader.carIndex;
                    String abrCarKey = "abrade_car" + carIndex;
                    // This local shadows the repairCost field and holds the raw wear value, not a
                    // price. The test a few lines down reads the fee, while this.repairCost
                    // receives the fee.
                    int repairCost = SaveData.getInt(abrCarKey, -1);
                    String carName = carNames[carIndex];
                    int fee;
                    // Repair fee from the saved wear: up to 100 costs 200000, up to 200 costs
                    // 500000, up to 500 costs 1200000; above 500 the fee is 0 and no dialog opens.
                    if (SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) <= 100) {
                        fee = 200000;
                    } else if (SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) <= 200) {
                        fee = 500000;
                    } else if (SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) <= 500) {
                        fee = 1200000;
                    } else {
                        fee = 0;
                    }

                    Log.w("ss", Characters.selected + "--" + GameState.hasCharacter());
                    // A selected driver with a discount cuts the fee to (1 - discount) × fee: a
                    // discount of 0.2 on 500000 leaves 400000.
                    if (Characters.selected >= 0 && GameState.hasCharacter() && ((Character) GameState.characters.get(Characters.selected)).getDiscount() > 0.0F) {
                        fee = (int) ((1.0F - ((Character) GameState.characters.get(Characters.selected)).getDiscount()) * (float) fee);
                        Log.w("ssaaa", Characters.selected + "--" + GameState.hasCharacter() + "--" + ((Character) GameState.characters.get(Characters.selected)).getDiscount() + "--" + fee);
                    }

                    // repairCost keeps the fee in units of 10000, for example 40 for 400000.
                    this.repairCost = fee / 10000;
                    if (fee > 0 && !repairDialogShown) {
                        String dialogMsg = "车辆磨损需要修理：\n磨损度：1-100需要20万金币\n磨损度：101-200需要50万金币\n磨损度：201-499需要120万金币\n本次修理需要" + fee + "金币\n" + "<font color='yellow'>开启充值特权,只需" + (int) ((float) fee * GameState.repairDiscount) + "金币\n" + "您还未享有充值特权,只需充值即可开启." + "</font>" + "\n是否修理？";
                        int actualCost = fee;
                        // After any recharge the price becomes fee × repairDiscount, so a 500000
                        // fee at 0.8 costs 400000. The dialog carries that cost, the car name and
                        // the wear key.
                        if (GameState.rechargeAmount > 0) {
                            actualCost = (int) ((float) fee * GameState.repairDiscount);
                            dialogMsg = "车辆磨损需要修理：\n磨损度：1-100需要20万金币\n磨损度：101-200需要50万金币\n磨损度：201-499需要120万金币\n本次修理需要" + fee + "金币\n" + "<font color='red'>您享有 " + (GameState.privilegeLevel + 1) + "级 充值特权,只需</u>" + actualCost + "金币" + "</font>" + "\n是否修理？";
                        }

                        confirmDialog = new GameEngine(activityContext, "车辆修理", dialogMsg, "是", onRepairPayClick, "否", onRepairBackClick);
                        confirmDialog.cost = actualCost;
                        confirmDialog.itemName = carName;
                        confirmDialog.itemKey = abrCarKey;
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                        repairDialogShown = true;
                    }
                } else if (touchX > 740.0F && touchY > 65.0F && touchY < 165.0F && CarResourceLoader.carIndex < 10) {
                    scrollResetFlag = 0;
                    ++sdPageOffset;
                    ++CarResourceLoader.carIndex;
                    // The strip follows the car: cars 0 to 3 keep offset 0, cars above 7 keep
                    // offset 7, and cars 4 to 7 become the first slot, so car 5 gives offset 5 and
                    // the strip shows cars 5 to 8.
                    if (CarResourceLoader.carIndex < 4) {
                        sdPageOffset = 0;
                    } else if (CarResourceLoader.carIndex > 7) {
                        sdPageOffset = 7;
                    } else {
                        sdPageOffset = CarResourceLoader.carIndex;
                    }
                }

                if (sdPageOffset < 0) {
                    sdPageOffset = 0;
                }

                // A slot tap picks car offset + slot: offset 5 and slot 2 select car 7.
                if (touchY >= 90.0F && touchY <= 185.0F && touchX >= 110.0F && touchX <= 720.0F) {
                    scrollResetFlag = 0;
                    if (touchX >= 110.0F && touchX <= 258.0F) {
                        carSlotIndex = 0;
                    }

                    if (touchX >= 265.0F && touchX <= 410.0F) {
                        carSlotIndex = 1;
                    }

                    if (touchX >= 420.0F && touchX <= 565.0F) {
                        carSlotIndex = 2;
                    }

                    if (touchX >= 575.0F && touchX <= 720.0F) {
                        carSlotIndex = 3;
                    }

                    CarResourceLoader.carIndex = sdPageOffset + carSlotIndex;
                }

                // Buy or go. An unowned car first needs enough coins, else the recharge dialog
                // opens; with enough, the unlock dialog offers it. An owned car goes to the shop,
                // or starts the race at once when an activity or repair race is pending, clearing
                // both flags.
                if (menuSelection == 3) {
                    int carIndex = CarResourceLoader.carIndex;
                    String carKey2 = "car" + carIndex;
                    int carStatus = SaveData.getInt(carKey2, -1);
                    String carName = carNames[carIndex];
                    int carPrice = carPrices[carIndex];
                    this.repairCost = carPrice / 10000;
                    int unlockCost;
                    if (carStatus <= 0) {
                        if (!repairDialogShown) {
                            repairDialogShown = true;
                            if (SaveData.getMoney() < carPrice) {
                                showRechargeDialog(activityContext, SaveData.getMoney(), carPrice, carName);
                            } else {
                                // unlockCost = price × unlockDiscount, 1008000 for a 1260000 car
                                // at 0.8. Only privilege level 4 pays it; every other level pays
                                // the full price and sees the lower figure as a hint.
                                unlockCost = (int) ((float) carPrice * GameState.unlockDiscount);
                                String dialogMsg = "解锁" + carName + "需要" + carPrice + "金币.\n" + "您现在有" + SaveData.getInt("money", -1) + "金币.\n";
                                dialogMsg = dialogMsg + "赛车磨损度达到500时将会报废,请小心驾驶.\n";
                                int actualCost1 = unlockCost;
                                if (GameState.privilegeLevel == 4) {
                                    actualCost1 = unlockCost;
                                    dialogMsg = dialogMsg + "<font color='red'>您享有 " + (GameState.privilegeLevel + 1) + "级 充值特权,只需</u>" + actualCost1 + "金币" + "</font>";
                                } else {
                                    actualCost1 = carPrice;
                                    dialogMsg = dialogMsg + "<font color='yellow'>开启 5级 充值特权,只需" + unlockCost + "金币</font>";
                                }

                                confirmDialog = new GameEngine(activityContext, "解锁赛车", dialogMsg, "确定解锁", onUnlockOkClick, "返回", onUnlockBackClick);
                                confirmDialog.cost = actualCost1;
                                confirmDialog.itemName = carName;
                                confirmDialog.itemKey = carKey2;
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }
                        }
                    } else if (!activityEnabled && !carRepairPending) {
                        onStateChanged(88);
                    } else {
                        enterGameMode();
                        activityEnabled = false;
                        carRepairPending = false;
                    }
                }
            } else if (currentState == menuState) {
                // touchStage is the map selected before this tap; the start paths below pass it to
                // applySdIndex.
                int touchStage = CarData.currentMap;
                if ((touchX < 85.0F || touchX > 720.0F) && touchY > 350.0F) {
                    // The left arrow moves to the previous map and pulls the strip back when the
                    // map leaves its left end; the right arrow mirrors it. sdIndex follows within
                    // 0 to 3.
                    if (touchX < 85.0F && touchY > 350.0F && touchStage > 0) {
                        selectSlot(touchStage - 1);
                        if (touchStage - 1 < levelPageStart) {
                            --levelPageStart;
                        }

                        sdLabel = "";
                        if (sdIndex > 0) {
                            --sdIndex;
                        }
                    } else if (touchX > 720.0F && touchY > 350.0F && touchStage < CarData.trackCount - 1) {
                        selectSlot(touchStage + 1);
                        if (touchStage + 1 > levelPageStart + 3) {
                            ++levelPageStart;
                        }

                        sdLabel = "";
                        if (sdIndex < 3) {
                            ++sdIndex;
                        }
                    }

                    // The strip start is then forced to 0 for maps below 4 and to trackCount - 4
                    // near the end.
                    if (CarData.currentMap < 4) {
                        levelPageStart = 0;
                    } else if (CarData.currentMap > CarData.trackCount - 4) {
                        levelPageStart = CarData.trackCount - 4;
                    }

                    // Marking the slot as already chosen makes the next tap on it start the race;
                    // arrow taps lie outside the strip's x band, so the slot block below does not
                    // run for them.
                    lastModeFlag = sdIndex;
                }

                // A first tap on a slot selects track levelPageStart + slot, a second tap on the
                // same slot starts it: with levelPageStart 4, tapping slot 2 selects map 6, and
                // tapping it again calls applySdIndex(6). A tap in a gap between slots keeps
                // sdIndex and so counts as that slot.
                if (touchY > 350.0F && touchX >= 90.0F && touchX <= 715.0F) {
                    if (touchX < 245.0F && touchX > 90.0F) {
                        sdIndex = 0;
                    } else if (touchX < 400.0F && touchX > 250.0F) {
                        sdIndex = 1;
                    } else if (touchX < 555.0F && touchX > 405.0F) {
                        sdIndex = 2;
                    } else if (touchX < 710.0F && touchX > 550.0F) {
                        sdIndex = 3;
                    }

                    Log.w("SdIndex + sd_select", lastModeFlag + "--" + sdIndex);
                    if (lastModeFlag == sdIndex) {
                        applySdIndex(touchStage);
                    } else {
                        selectSlot(levelPageStart + sdIndex);
                        lastModeFlag = sdIndex;
                    }
                }

                // The big picture starts the current track directly.
                if (menuSelection == 3) {
                    applySdIndex(touchStage);
                }

                Log.w("SdIndex + sd_select", levelPageStart + "--" + sdIndex);
            } else if (currentState == lastState) {
                // The second column sends message 4 while it is enabled.
                if (sdEnabled[1] && touchX > 286.0F && touchX < 510.0F) {
                    if (touchY > 135.0F && touchY < 370.0F) {
                        handler.sendEmptyMessage(4);
                    }
                }

                if (sdButtonEnabled[0] && touchX > 70.0F && touchX < 230.0F) {
                    if (touchY > 390.0F && touchY < 430.0F) {
                        if (System.currentTimeMillis() - lastClickTime < 2000L) {
                            return;
                        }

                        lastClickTime = System.currentTimeMillis();
                        EffectPlayer.play(0, activityContext);
                    }
                }

                if (sdButtonEnabled[1] && touchX > 340.0F && touchX < 500.0F) {
                    if (touchY > 390.0F && touchY < 430.0F) {
                        if (System.currentTimeMillis() - lastClickTime < 2000L) {
                            return;
                        }

                        lastClickTime = System.currentTimeMillis();
                        EffectPlayer.play(1, activityContext);
                    }
                }

                if (sdButtonEnabled[2] && touchX > 570.0F && touchX < 730.0F) {
                    if (touchY > 390.0F && touchY < 430.0F) {
                        if (System.currentTimeMillis() - lastClickTime < 2000L) {
                            return;
                        }

                        lastClickTime = System.currentTimeMillis();
                        EffectPlayer.play(2, activityContext);
                    }
                }
            } else if (currentState == itemState) {
                // The lottery panel exists only online with the SDK's online switch on. While it
                // is open only its close and pay regions respond, and every other tap ends here.
                if (Codec.isNetworkAvailable(appContext) && SdkConfig.isOnlineEnabled()) {
                    if (busy) {
                        if (touchX > 380.0F && touchX < 420.0F && touchY > 160.0F && touchY < 200.0F) {
                            busy = false;
                        }

                        if (touchX > 120.0F && touchX < 420.0F && touchY > 420.0F) {
                            handler.sendEmptyMessage(2);
                        }

                        return;
                    }

                    if (touchX < 250.0F && touchY > 420.0F && !busy) {
                        busy = true;
                    }
                }

                if (touchX <= 180.0F && touchY >= 425.0F) {
                    onStateChanged(garageMenuState);
                }

                // Records whether the panel was already open before this tap.
                boolean panelWasOpen = itemPurchasing;
                if (touchY >= 120.0F && touchY <= 340.0F && !itemPurchasing && !boxOpening) {
                    // Item columns: each opens the buy panel with its type, name and unit price
                    // and starts the quantity at 10.
                    if (touchX >= 25.0F && touchX <= 160.0F) {
                        itemPurchasing = true;
                        purchaseType = 0;
                        purchaseName = itemNameSpeed;
                        frameCount = GameState.itemPrices[0];
                        buyQuantity = 10;
                        Log.w("s", "加速");
                    }

                    if (touchX >= 165.0F && touchX <= 320.0F) {
                        itemPurchasing = true;
                        purchaseType = 1;
                        purchaseName = itemNameFireball;
                        frameCount = GameState.itemPrices[1];
                        buyQuantity = 10;
                        Log.w("s", "单导弹");
                    }

                    if (touchX >= 325.0F && touchX <= 480.0F) {
                        itemPurchasing = true;
                        purchaseType = 4;
                        purchaseName = itemNameShield;
                        frameCount = GameState.itemPrices[4];
                        buyQuantity = 10;
                        Log.w("s", "安全防护");
                    }

                    if (touchX >= 485.0F && touchX <= 635.0F && !boxOpening) {
                        // Chest column. Outside the 14:00 hour the free count openBoxFN is reset
                        // to 0. The first two openings (openBoxN) and two during that hour need no
                        // coins; without coins for a paid one the buy dialog opens. Otherwise,
                        // with a network, one confirmation dialog opens, its text chosen by which
                        // free allowance remains.
                        if (SaveData.getInt("baoxiang_num", 0) > 0) {
                            Time time = new Time();
                            time.setToNow();
                            int currentHour = time.hour;
                            if (currentHour != 14) {
                                SaveData.put("openBoxFN", 0);
                            }

                            int openCountN = SaveData.getInt("openBoxN", 0);
                            int freeBoxCount = SaveData.getInt("openBoxFN", 0);
                            Log.w("mo", SaveData.getMoney() + "--" + openCountN + "--" + freeBoxCount + "--" + currentHour);
                            if (SaveData.getMoney() < GameState.boxPrice && openCountN >= 2 && (currentHour != 14 || freeBoxCount >= 2)) {
                                confirmDialog = new GameEngine(appContext, "提示", "开启宝箱需要10万金币,您的金币不足,请购买.", "购买", onBoxBuyClick, "取消", onBoxCancelClick);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            } else if (Codec.isNetworkAvailable(appContext)) {
                                Log.w("mDialogIsShow", "" + boxDialogShown);
                                new BoxDialogListener(this);
                                if (!boxDialogShown) {
                                    Time t2 = new Time();
                                    t2.setToNow();
                                    int hour = t2.hour;
                                    int openN = SaveData.getInt("openBoxN", 0);
                                    int openFN = SaveData.getInt("openBoxFN", 0);
                                    String dialogMsg;
                                    if (openN < 2) {
                                        dialogMsg = "开宝箱：爆道具，金币，充值卡！" + "\n" + "免　费：前2次免费开开开！" + "\n" + "赠　送：14:00-15:00 赠送2次！";
                                        dialogMsg = dialogMsg + "\n" + "是否开启？";
                                    } else if (hour == 14 && openFN < 2) {
                                        dialogMsg = "开宝箱：爆道具，金币，充值卡！";
                                        dialogMsg = dialogMsg + "\n" + "赠　送：14:00-15:00 赠送2次！";
                                        dialogMsg = dialogMsg + "\n" + "此时不开更待何时！";
                                        dialogMsg = dialogMsg + "\n" + "是否开启？";
                                    } else if (hour == 14 && openFN >= 2) {
                                        dialogMsg = "开宝箱：爆道具，金币，充值卡！";
                                        dialogMsg = dialogMsg + "\n" + "赠　送：14:00-15:00 赠送2次！";
                                        dialogMsg = dialogMsg + "\n" + "免费次数用完！";
                                        dialogMsg = dialogMsg + "\n" + "用10万金币试试运气？";
                                        dialogMsg = dialogMsg + "\n" + "是否开启？";
                                    } else {
                                        dialogMsg = "开宝箱：爆道具，金币，充值卡！";
                                        dialogMsg = dialogMsg + "\n" + "用10万金币试试运气?";
                                        dialogMsg = dialogMsg + "\n" + "或者等到14：00-15:00免费开宝箱?";
                                        dialogMsg = dialogMsg + "\n" + "是否开启？";
                                    }

                                    confirmDialog = new GameEngine(appContext, "提示", dialogMsg, "开启", onBoxOpenClick, "取消", onBoxSkipClick);
                                    confirmDialog.setCancelable(false);
                                    confirmDialog.show();
                                    boxDialogShown = true;
                                }
                            } else {
                                Toast.makeText(appContext, "开启宝箱需要联网,请检查您的网络状态.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(appContext, "暂无宝箱.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Coin pack: type 100 and quantity 0 keep the buy panel shut, and the pay
                    // dialog opens instead.
                    if (touchX >= 640.0F && touchX <= 785.0F) {
                        purchaseType = 100;
                        purchaseName = "金币";
                        buyQuantity = 0;

                        showPayDialog();
                        Log.w("s", "金币");
                    }
                }
                // The tap that opens the buy panel only opens it: the quantity buttons lie inside the
                // columns' band.
                if (itemPurchasing && !panelWasOpen) {
                    return;
                }

                // Continue opens track select on the current map when no panel or chest is open.
                if (touchX < 836.0F && touchX > 580.0F && touchY > 400.0F && !itemPurchasing && !boxOpening) {
                    selectSlot(CarData.currentMap);
                    onStateChanged(10);
                }

                if (touchY >= 190.0F && touchY <= 250.0F && !boxOpening) {
                    if (touchX >= 370.0F && touchX <= 440.0F) {
                        --buyQuantity;
                    }

                    if (touchX >= 490.0F && touchX <= 565.0F) {
                        ++buyQuantity;
                    }

                    if (buyQuantity <= 1) {
                        buyQuantity = 1;
                    }

                    if (buyQuantity > 50) {
                        buyQuantity = 50;
                    }
                }

                // Confirm asks for unit price × quantity, 600000 for 10 items at 60000; back
                // closes the panel and forgets the item.
                if (purchaseType >= 0 && purchaseType < 5 && touchY >= 340.0F && touchY <= 400.0F) {
                    if (touchX >= 240.0F && touchX <= 329.0F) {
                        if (buyQuantity > 0) {
                            showBuyItemDialog(appContext, frameCount * buyQuantity, purchaseName, purchaseType, buyQuantity);
                        } else {
                            showMessageDialog(activityContext, "请输入购买数量.");
                        }
                    }

                    if (touchX >= 500.0F && touchX <= 600.0F) {
                        purchaseType = -1;
                        itemPurchasing = false;
                    }
                }

                int currentPurchaseType = purchaseType;
                // Once the chest has reached its last frame, any tap ends it and stops the music.
                if (boxOpening && boxStep == 5) {
                    boxOpening = false;
                    boxFlag = false;
                    MusicPlayer.stop();
                }
            }
        } else if (touchX > 450.0F && touchX < 550.0F && touchY < 60.0F && currentState == 1) {

            // The title's top strip between x 450 and 550 opens a web page through ACTION_VIEW;
            // activityContext must be an Activity here for the cast to succeed.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://wapgame.189.cn/"));
            ((Activity) activityContext).startActivity(intent);
        } else if (touchX > 350.0F && touchX < 420.0F && touchY < 60.0F && currentState == 1) {

        } else if (menuSelection == 3) {

            // Title choices: 3 opens screen 5, 2 settings, 4 screen 55 and 8 the shop.
            onStateChanged(5);
        } else if (menuSelection == 2) {
            onStateChanged(6);
        } else if (menuSelection == 4) {
            onStateChanged(55);
        } else if (menuSelection == 8) {

            onStateChanged(88);
        } else if (menuSelection == 1) {
            // Challenge opens the mode select; career below starts from map 0 on track select.
            CarData.mode = CarData.modeChallenge;
            onStateChanged(7);
        } else if (menuSelection == 0) {
            CarData.mode = CarData.modeCareer;
            CarData.currentMap = 0;
            selectSlot(CarData.currentMap);
            onStateChanged(10);
        }

    }

	/**
	 * Static, so each call to loadTextures replaces the six frames for every user of this class.
	 */
	//宝箱动画帧
	static BackgroundLayer[] chestFrames;
	static Long cachedTime;
	static View.OnClickListener confirmListener = new ConfirmClickListener();
	static float animTime;
	static int baseWidth;
	/**
	 * Counts read from CarResourceLoader.readItemCounts on every shop frame.
	 */
	private static int fourthItemCount;
	private static int thirdItemCount;
	private static int secondItemCount;
	private static int firstItemCount;
	private static int fifthItemCount;
	public static int[] taskRewardTypes;
	public static int[] taskRewardAmounts;
	public static int[] taskRewardCoins;
	static String[] taskProgress;
	/**
	 * Set true by refreshTasks for claimed tasks; draw then shows only the done text of that
	 * column.
	 */
	public static boolean[] taskClaimed = new boolean[3];
	public static boolean vipTaskNew;
	/**
	 * Title timing: animFrame steps every frameDelay ms.
	 */
	long lastFrameTime;
	int animFrame;
	long firstChargeFrame;
	private BackgroundLayer carSprite;
	private BackgroundLayer helpBackground;
	private BackgroundLayer logoSprite;
	private BackgroundLayer selectCarBackground;
	private BackgroundLayer selectCarBackgroundSecond;
	private BackgroundLayer shopBackground;
	private BackgroundLayer challengeBackground;
	private BackgroundLayer survivalBackground;
	private BackgroundLayer selectCarBackgroundAlt;
	private BackgroundLayer paramGauge;
	private BackgroundLayer paramGaugeYellow;
	private BackgroundLayer paramGaugeRed;
	private BackgroundLayer taskBackground;
	private BackgroundLayer garageBackground;
	Character currentDriver;
	int frameDelay = 150;
	int[] itemCounts = new int[5];
	long boxStartTime = -1L;

	@Override
	public final void draw(GL10 gl) {
		// loadResources leaves the first car texture id at -1, so the first frame loads the
		// texture of the current map's car here.
		if (carSprite.textureIds[0] == -1) {
			carSprite.textureIds[0] = GameScreen.loadTexture(CarData.carTextures[CarData.levelCars[CarData.currentMap]]);
		}
		// A positive GameState.menuState is a screen request from outside; it is applied once and
		// then set to -1.
		if (GameState.menuState > 0) {
			onStateChanged(GameState.menuState);
			GameState.menuState = -1;
		}
		baseWidth = 320;
		updateTimer();
		// Wrapping at 65536 keeps the float small enough that adding 2 × timeScale still changes
		// it.
		animTime += 2.0f * timeScale;
		animTime = animTime % 65536.0f;
		gl.glClearColor(0, 0, 0, 1);
		drawSceneBackground(gl);
		drawCarModel(gl);
		//***背景图片**/
		if (currentState == 1) {
			// animFrame steps every 150 ms from 1 to 7; at 7 the delay grows to 1500 ms, after
			// which it wraps to 0 and is raised to 1 in the same step.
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
			// The title: the logo and its buttons (buttonKeys row 1) where onTouchDown finds them.
			logoSprite.draw(gl, 0, 0);
			imageDrawer.draw(buttonKeys[1][0], 580, 110);
			imageDrawer.draw(buttonKeys[1][1], 580, 180);
			imageDrawer.draw(buttonKeys[1][2], 580, 260);
			imageDrawer.draw(buttonKeys[1][3], 580, 350);
			imageDrawer.draw(buttonKeys[1][4], 560, 0);
			imageDrawer.draw(buttonKeys[1][5], 710, 0);
		} else if (currentState == 55 || currentState == 6 || currentState == 7 || currentState == 5 || currentState == 14) {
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
			// State 100, or the profile dialog open with displayMode 1 when no earlier screen
			// matched, uses the alternate select-car background.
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
			// Coins and medals sit in the top-left corner of every screen except ranking and
			// modification.
			FontManager.drawText(gl, "" + SaveData.getMoney(), 30, 10, 15, 37);
			// **奖杯**//
			imageDrawer.draw("xunzhang", -15, 22);
			FontManager.drawText(gl, "" + SaveData.getMedals(), 35, 50, 15, 37);
			if (currentState == garageMenuState || currentState == mainMenuState || currentState == itemState) {
				imageDrawer.draw("btn_fabhui_chehsou_1", -40, 390);
				if (currentState == mainMenuState) {
					imageDrawer.draw("select_car_go", 590, 390);
				}
			}
			//**button标签**/
			for (int i = 0; i < 6; i++) {
				// Tab i uses select_0i, with _c when pressed or when its screen is open. Tab 1
				// replaces the pressed image with its own screen test and uses the _pay images
				// until the first recharge, so it is lit only on the shop.
				String btn = "select_0" + i;
				if (pendingAction == topButtons[i]) {
					btn = "select_0" + i + "_c";
				}
				if (i == 0) {
					if (currentState == garageMenuState) {
						btn = "select_0" + i + "_c";
					}
				} else if (i == 1) {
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
				// The title's own buttons take the top strip there.
				if (currentState != 1)
					imageDrawer.draw(btn, 115 * i + 60, -25);
			}
			// While a challenge is active its tab gets an overlay that alternates with tickMillis.
			if (SdkHelper.isChallengeActive()) {
				if (tickMillis > 500) {
					imageDrawer.draw("select_04_s", 520, -25);
				} else {
					imageDrawer.draw("select_04_s_c", 520, -25);
				}
			}
			imageDrawer.draw("select_line", 0, 80);
			drawTaskBadge(gl);
		} else {
			// Ranking and modification show only a back button, lit while the last tab region is
			// pressed.
			if (pendingAction == topButtons[5]) {
				imageDrawer.draw("select_back_c", 565, -25);
			} else {
				imageDrawer.draw("select_back", 565, -25);
			}
		}

		/***部分画面layer独立布局******/
		if (currentState != 1) {
			// Driver screen: a negative selection is restored from cd_select before the cards are
			// drawn.
			if (currentState == mainMenuState) {
				if (Characters.selected < 0) {
					Characters.selected = SaveData.getInt("cd_select", -1);
				}
				//***人物图**//
				if (GameState.characters != null) {
					for (int i = 0; i < GameState.characters.size(); i++) {
						currentDriver = GameState.characters.get(i);
						if (Characters.selected == i) {
							imageDrawer.draw("xuanzhong_back_2", 195 * i - 20, 109);
						}
						imageDrawer.draw("cheshou_back", 195 * i - 20, 80);
						imageDrawer.draw("juese_" + (currentDriver.getId()), 195 * i - 20, 80);
						//**未解锁**/
						if (currentDriver.getLevel() < 0) {
							imageDrawer.draw("lock_small", 195 * i - 20 + 100, 180);
						}
						if (Characters.selected == i) {
							imageDrawer.draw("cheshou_kuang_2", 195 * i - 20, 80);
						} else {
							imageDrawer.draw("cheshou_kuang", 195 * i - 20, 80);
						}
						//**文字说明**//
						String[] s = currentDriver.getDescription().split("\r");
						for (int j = 0; j < s.length; j++) {
							FontManager.drawText(gl, s[j], 50 + 195 * i - 20, 325 + j * 20, 22, 37);
						}
						if (i == Characters.selected) {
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
				if (carSprite.textureIds[0] == -1) {
					carSprite.textureIds[0] = GameScreen.loadTexture(CarData.carTextures[CarData.levelCars[CarData.currentMap]]);
				}
				imageDrawer.draw("text_help", -112, 130);
				imageDrawer.draw("back", 610, 410);
				imageDrawer.draw("ui_teach", 40, 410);
			} else if (currentState == itemState) {
				//***初始化按钮*****/
				initShopButtons();
				int[] counts = CarResourceLoader.readItemCounts();
				firstItemCount = counts[0];
				secondItemCount = counts[1];
				thirdItemCount = counts[2];
				fourthItemCount = counts[3];
				fifthItemCount = counts[4];
				itemCounts[0] = firstItemCount;
				itemCounts[1] = secondItemCount;
				// The third column shows the shield (purchaseType 4), so it takes the fifth count;
				// index 3 holds the saved chest count.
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
				// The chest icon cycles through three frames, 200 ms each, while any chest is
				// owned.
				if (itemCounts[3] > 0) {
					imageDrawer.draw("baoxiang_icoa" + (System.currentTimeMillis() / 200) % 3, 475, 92);
				}
				if (purchaseType >= 0 && purchaseType < 5) {//购买
					drawBuyPanel(purchaseType, frameCount);
				}
				// Lottery panel: each prize count is drawn beside its word image with the sdms1_
				// digits, read through the named indexes into GameState.prizeCounts that
				// onStateChanged fills.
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
						// The lottery button appears only when access is allowed and the SDK
						// enables the lottery.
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
					// Chest animation at 150 ms per frame. Before a result it loops frames 0 to 4,
					// so 700 ms after the start the frame is 4; with boxFlag set it stops on 5 and
					// shows itemName, moved 150 px left when its first line is longer than 15
					// characters.
					imageDrawer.draw("shop_hei", 0, 0);
					if (boxStep == -1) {
						boxStartTime = System.currentTimeMillis();
					}
					boxStep = (int) ((System.currentTimeMillis() - boxStartTime) / 150L);
					if (boxFlag) {
						if (boxStep > 5) {
							boxStep = 5;
						}
						String[] s = itemName.split("\n");
						int xOffset = 0;
						if (s[0].length() > 15) {
							xOffset = -150;
						}
						for (int j = 0; j < s.length; j++) {
							FontManager.drawText(gl, s[j], 270 + xOffset, 350 + j * 29, 29, 7);
						}
					} else {
						boxStep = (int) ((System.currentTimeMillis() - boxStartTime) / 150L) % 5;
					}
					chestFrames[boxStep].draw(gl, 150, -50);
				}

				//首充图标动画
				if (GameState.rechargeCount <= 0) {
					// First-recharge icon: (ms / 50) % 20 runs a one-second cycle, drawing frames
					// 0 to 3 in its first 200 ms and the still image for the rest.
					firstChargeFrame = (System.currentTimeMillis() / 50) % 20;
					if (firstChargeFrame < 4) {
						imageDrawer.draw("shouchong_" + firstChargeFrame, 650, 269);
					} else {
						imageDrawer.draw("shouchong", 650, 269);
					}
				}

			} else if (currentState == 5) {
				// About screen: the package version name, left empty if the lookup fails, plus two
				// resource strings.
				PackageManager packageManager = appContext.getPackageManager();
				String version = "";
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
				// Track select: bestRecordText falls back to a fixed text before selectSlot has
				// run.
				if (bestRecordText == null) {
					bestRecordText = "未完成";
				}
				ScoreTable st = new ScoreTable();
				int currentLevel = CarData.currentMap;
				int unlockState = SaveData.getInt("sdunlock", -1);

				drawLevelSelect(currentLevel, gl);

				// Map 21 reads the same reward row as map 20, since the table is indexed at
				// currentLevel + 1.
				if (currentLevel == 21) {
					currentLevel = 20;
				}
				//***点击地图开始游戏****//
				imageDrawer.draw("click_heitiao", 315, 250);
				FontManager.drawText(gl, "点击地图  开始游戏", 450, 255, 29, 34);
				//***左右按钮****//
				if (CarData.currentMap > 0) {
					imageDrawer.draw("left1", 5, 350);
				}
				// The right arrow appears while a later track exists: it alternates with
				// tickMillis until the map reaches the last unlocked one, then stays.
				if ((tickMillis > 500 || CarData.currentMap >= CarData.unlockedTracks - 1)
						&& CarData.currentMap < CarData.trackCount - 1) {
					imageDrawer.draw("right1", 700, 350);
				}
				if (CarData.currentMap >= CarData.unlockedTracks || currentLevel > unlockState) {
					long lockedTime = tickMillis;
				}
				//***文字索引区域****//
				if (CarData.currentMap == 1) {
					// The timed track shows its countdown and saved gold reward instead of
					// trophies and description.
					FontManager.drawText(gl, getSdRemainingText(), 480, 175, 40, 5);
					FontManager.drawText(gl, "最佳成绩:", 110, 120, 29, 34);
					if (SaveData.getInt("goldsd_getmoney", 0) > 0) {
						drawTextLine("" + SaveData.getInt("goldsd_getmoney", 0), "ch_");
					}
				} else {
					imageDrawer.draw("jiangbei_0", 125, 90);
					imageDrawer.draw("jiangbei_1", 30, 85);
					imageDrawer.draw("jiangbei_2", 220, 90);

					imageDrawer.draw("selectsd_hangtiao", -70, 165);
					// Each trophy place shows its table value × 10.
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][1]) * 10, 150, 190, 18, 36);
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][2]) * 10, 60, 190, 18, 36);
					FontManager.drawText(gl, "奖金:" + (st.rewards[currentLevel + 1][3]) * 10, 250, 190, 18, 36);
				}

				//***关卡描述****//
				String str = bestRecordText;
				if (CarData.currentMap != 1) {
					String[] s = trackDescriptions[CarData.currentMap].split("\n");
					for (int i = 0; i < s.length; i++) {
						FontManager.drawText(gl, s[i], 60, 229 + i * 40, 22, 34);
					}
				}

				if (CarData.currentMap != 1) {
					FontManager.drawText(gl, "最好成绩:" + str, 400, 310, 20, 34);
				}
			} else if (currentState == challengeModeCode) {
				String[] s = SdkHelper.getChallengeInfo().split("\r");
				for (int j = 0; j < s.length; j++) {
					FontManager.drawText(gl, s[j], 40, 185 + j * 25, 20, 34);
				}
				boolean state = SdkHelper.isChallengeActive();
				String score = SdkHelper.getChallengeScore();
				// The score is right-aligned: x = 220 + (9 - length) × 25, so a five-character
				// score starts at 320.
				FontManager.drawText(gl, score, 220 + (9 - score.length()) * 25, 125, 40, 34);
				if (state) {
					imageDrawer.draw("tiaozhan_info1", 550, 250);
				}
				if (tickMillis >= 500) {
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
				// 1, 2 or 3, and the claim button appears only while sdButtonEnabled is set.
				if (taskClaimed[0]) {
					if (finishedTaskLines0 != null) {
						for (int i = 0; i < finishedTaskLines0.length; i++) {
							FontManager.drawText(gl, finishedTaskLines0[i], 100, 205 + i * 20, 22, 34);
						}
					}
				} else {
					imageDrawer.draw("task_text_renwu", 54, 200);
					if (taskLines0 != null) {
						for (int i = 0; i < taskLines0.length; i++) {
							FontManager.drawText(gl, taskLines0[i], 120, 205 + i * 20, 22, 34);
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

					if (sdButtonEnabled[0]) {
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
					if (finishedTaskLines1 != null) {
						for (int i = 0; i < finishedTaskLines1.length; i++) {
							FontManager.drawText(gl, finishedTaskLines1[i], 350, 205 + 20 + i * 20, 22, 34);
						}
					}
				} else {
					if (sdEnabled[1]) {
						imageDrawer.draw("task_bg_lock", 279, 190);
						if (activeTaskLines1 != null) {
							for (int i = 0; i < activeTaskLines1.length; i++) {
								FontManager.drawText(gl, activeTaskLines1[i], 350, 205 + 20 + i * 20, 22, 34);
							}
						}
					} else {
						imageDrawer.draw("task_text_renwu", 304, 200);
						if (taskLines1 != null) {
							for (int i = 0; i < taskLines1.length; i++) {
								FontManager.drawText(gl, taskLines1[i], 370, 205 + i * 20, 22, 34);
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

					if (sdButtonEnabled[1]) {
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
					if (finishedTaskLines2 != null) {
						for (int i = 0; i < finishedTaskLines2.length; i++) {
							FontManager.drawText(gl, finishedTaskLines2[i], 600, 205 + i * 20, 22, 34);
						}
					}
				} else {
					if (sdEnabled[2]) {
						imageDrawer.draw("task_bg_lock", 529, 190);
						if (activeTaskLines2 != null) {
							for (int i = 0; i < activeTaskLines2.length; i++) {
								FontManager.drawText(gl, activeTaskLines2[i], 600, 205 + 20 + i * 20, 22, 34);
							}
						}
					} else {
						imageDrawer.draw("task_text_renwu", 554, 200);
						if (taskLines2 != null) {
							for (int i = 0; i < taskLines2.length; i++) {
								FontManager.drawText(gl, taskLines2[i], 620, 205 + i * 20, 22, 34);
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

					if (sdButtonEnabled[2]) {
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
				// tickMillis is 500 or more.
				if (tickMillis >= 500) {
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
					// Rows sit 42 px apart from y 185, starting at scrollOffset; odd rows get a
					// stripe, and the player's own row uses colour 7.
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
				// Modification screen: five stars reflect the saved modification level.
				int seeprate = SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0);
				for (int i = 0; i < 5; i++) {
					if (i < seeprate) {
						imageDrawer.draw("xingxing1", i * 40 + 10, 105);
					} else {
						imageDrawer.draw("xingxing0", i * 40 + 10, 105);
					}
				}
				int in;
				// Cars above 4 read carParams row carIndex + 7, so car 5 reads row 12; the garage
				// uses the same mapping.
				if (CarResourceLoader.carIndex > 4) {
					in = CarResourceLoader.carIndex + 7;
				} else {
					in = CarResourceLoader.carIndex;
				}
				int sp = topSpeeds[CarResourceLoader.carIndex];

				//**最高时速**/
				imageDrawer.draw("maximum_speed", 480, 225);
				drawNumber(sp, 619, 225, "");
				// Each gauge has ten segments, and those above value / 50 are covered: top speed
				// 298 gives 5, covering segments 6 to 9.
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
				int acc_3 = (int) (160.0F * GameConstants.carParams[in][4]) * 8;
				// Acceleration gauge from carParams column 4: (int)(160 × p) × 8, then / 50 per
				// segment, so p = 0.2 gives 32 × 8 = 256 and 5 segments.
				String acc = carAccelerations[CarResourceLoader.carIndex];
				imageDrawer.draw("acceleration", 0, 225);
				drawTextRow(acc, 168, 225, "");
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
				int vv = (int) (100.0F * GameConstants.carParams[in][1]);
				imageDrawer.draw("control", 270, 125);
				drawNumber(vv, 390, 125, "");
				FontManager.drawText(gl, "改装提升10%", 285, 180, 29, 0);
				logoSpriteAlt.draw(gl, -10, -10);
				// Handling is 100 × carParams column 1 at three points per segment: 27 gives 9.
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

				// The upgrade button shows up to level 4; at level 5 it is gone.
				if (seeprate <= 4) {
					if (pendingAction == ButtonId.gaizhuang_down) {
						imageDrawer.draw("gz_bt1", 590, 370);
					} else {
						imageDrawer.draw("gz_bt", 590, 370);
					}
				}

				// The car is drawn again after the lighting update so it lies over the gauges,
				// then the overlay for a modified car, and then depth testing is turned off.
				updateLighting();
				drawCarModel(gl);
				//***改装特效**/
				if (seeprate > 0) {
					imageDrawer.draw("gzbg_" + tickMillis / 166L % 3L, 0, 0);
				}
				gl.glDisable(GL10.GL_DEPTH_TEST);
			} else if (currentState == garageMenuState) {
				if (CarData.difficulty == 0) {
					modeName = "标准模式";
				}
				if (CarData.difficulty == 1) {
					modeName = "追赶模式";
				}
				if (CarData.difficulty == 2) {
					modeName = "生存模式";
				}

				int i = CarResourceLoader.carIndex;
				int in;
				if (i > 4) {
					in = i + 7;
				} else {
					in = i;
				}

				// selected is the car's saved status (-1 when unsaved, 0 or less not owned). With
				// buyCar saved the right arrow blinks and the go button stays; without it the
				// arrow stays and the go button blinks.
				int selected = SaveData.getInt("car" + i, -1);//车辆解锁状态
				boolean isUnlock = SaveData.getBoolean("buyCar", false);
				drawCarModel(gl);

				//**********car list***********/
				String starKeyGarage = "car0" + i;
				if (sdPageOffset > 7) {
					sdPageOffset = 7;//防止溢出
				}
				int offectX = 0;
				// Four strip cars 155 px apart from x 45; the current car and a pressed slot use
				// the _a image.
				for (int k = 0; k < 4; k++) {
					String resString = "car_b_" + (sdPageOffset + k);
					if (pendingAction == carButtons[k]) {
						resString = "car_a_" + (sdPageOffset + k);
					}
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
				if (CarResourceLoader.carIndex < 10 && (!isUnlock || tickMillis > 500)) {
					imageDrawer.draw("right1", 710, 80);
				}

				//参数条展开动画
				if (scrollResetFlag >= 265) {
					scrollResetFlag = 265;
				} else {
					scrollResetFlag += 15;
				}
				// Gauges widen by 15 per frame after a reset to 0. Sizes are set only below 265,
				// so the last width set is 255, on the 17th frame, and the counter then settles at
				// 265.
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
				// Wear gauge: the normal bar up to 100, the yellow one up to 200, the red one up
				// to 500 and none above. Its 14 segments of 9 px cover those above wear / 50, so
				// wear 120 draws the yellow bar with segments 3 to 13 covered.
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
				// accTexts repeats carAccelerations with one decimal for each car.
				int acc_3 = (int) (160.0F * GameConstants.carParams[in][4]) * 8;
				String acc = accTexts[CarResourceLoader.carIndex];
				imageDrawer.draw("acceleration", 10, 225);
				drawTextRow(acc, 88, 225, "");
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
				int vv = (int) (100.0F * GameConstants.carParams[in][1]);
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
				// The price shows in units of 10000; only a price below 10000 reads as free.
				String value = repairCost != 0 ? repairCost + "万金币" : "免费";
				FontManager.drawText(gl, carNames[CarResourceLoader.carIndex], 20, 375, 25, 35);
				FontManager.drawText(gl, value, 20, 403, 25, 35);
				FontManager.drawText(gl, "当前金币:" + (SaveData.getMoney() > 0 ? SaveData.getMoney() : 0), 300, 450, 25, 35);
				// The go button draws steadily when buyCar is saved and blinks with tickMillis
				// otherwise.
				if (isUnlock || tickMillis > 500) {
					drawGoButton(selected);
				}
				//****修复按钮
				if (SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) > 0) {
					// Repair button: a worn owned car gets the alternating image, an unworn owned
					// car the idle one.
					if (selected > 0) {
						if (pendingAction != ButtonId.select_car_xiufu && tickMillis <= 500) {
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
				if (SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) < 5) {
					// Below level 5 an owned car gets the alternating modify button; at level 5
					// the done image shows for any car.
					if (selected > 0) {
						if (pendingAction != ButtonId.select_car_gaizhuang && tickMillis <= 500) {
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

				// A car whose status is below 0 shows a blinking lock.
				if (selected < 0 && tickMillis > 500) {
					imageDrawer.draw("lock_small", 350, 250);
				}
			}
		}
	}
	public static Boolean partyFlag;
	
    public final void onStateChanged(int newState) {
    	// Every switch clears the menu selection and closes the buy panel; the settings images are
    	// refreshed before entering either settings page.
    	menuSelection = -1;
    	itemPurchasing=false;
    	if (newState == 6||newState == 14) {
    		refreshOptions();
		}
        if (newState != currentState) {
            currentState = newState;
        }
        
        // Track select with the SDK event on: the event total is stored once with the counter
        // reset to 0, and a member with score 100 or more triggers message 0.
        if(currentState==menuState){
    		if (SdkState.isEventOn()) {
    			// store the event count only once
    			if (!GameState.eventInitialized&&SdkState.getEventCount()>0) {
    				SaveData.putInt("huodong_numall", SdkState.getEventCount());
    				SaveData.putInt("huodong_num", 0);
    				GameState.eventInitialized=true;
    			}
    			if (GameState.isMember()&&GameState.score>=100) {
       				handler.sendEmptyMessage(0);
    			}
    		}
        }
        else if(currentState==garageMenuState){
        	// Garage after a user info update: message 101, and message 1 when the promotion
        	// conditions hold and CarTypes does not report operator 3.
        	if (Moto3DActivity.userInfoUpdated) {
        		handler.sendEmptyMessage(101);
        	
        		if(SaveData.getBoolean("startts", false) && !SaveData.getBoolean("party_pay",false) && SdkState.isPromotionEnabled() && GameState.bonusCount<=0 && CarTypes.getType(appContext) != 3 ) {
   					handler.sendEmptyMessage(1);
    			}
        	}
        }
    	if (currentState==itemState) {
			// copy the prize values from the SDK list into their slots by name
			ArrayList<PrizeInfo> list=SdkState.getPrizeList();
				// Shop: prize values from the SDK list are copied into GameState.prizeCounts by
				// prize name, and names not listed are skipped. getPrizeList must not return null.
				for(int i=0;i<list.size();i++){
					PrizeInfo item=list.get(i);
					if (item.getName().equals("马")) {
					
						GameState.prizeCounts[GameState.maIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("上")){
						
						GameState.prizeCounts[GameState.shangIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("有")){
						
						GameState.prizeCounts[GameState.youIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("手机")){
						
						GameState.prizeCounts[GameState.shoujiIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("话费")){
						
						GameState.prizeCounts[GameState.huafeiIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("车模")){
						
						GameState.prizeCounts[GameState.chemoIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("金币")){
						
						GameState.prizeCounts[GameState.jinbiIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("加速")){
						
						GameState.prizeCounts[GameState.jiasuIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("导弹")){
						
						GameState.prizeCounts[GameState.daodanIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}else if(item.getName().equals("防护罩")){
						
						GameState.prizeCounts[GameState.fanghuzhaoIndex] = item.getValue();
						System.out.println(item.getValue()+item.getName());
					}
				
				}
		}
    	int i=currentState;
    	int j=lastState;
    	// Every switch also closes the lottery panel.
    	busy = false;
    }

    @Override
    public final void drawFrame(GL10 gl) {
        // After the base frame the projection matrix is reset to identity.
        super.drawFrame(gl);
        float savedScale = projectionScale;
		float savedDepth = projectionDepth;
		// set screen-based projection
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		

    }
    /**
     * 8 × 16 sprite drawn at (-10, -10) on the garage and modification screens.
     */
    private BackgroundLayer logoSpriteAlt;
    private BackgroundLayer lockIcon;
    /**
     * Number of particles that loadResources places; particleX and particleY need at least this
     * many entries.
     */
    static int particleCount;
    static float[] particleY; // 粒子Y轴信息
    static int[] particleX; // 粒子X轴信息
    private static Car[] carModels;
    String textureName;

    // Menu screen that loads the textures and sprites used by the menus.
    // 加载纹理
    @Override
    public final void loadResources(GL10 gl)
    {
    	// The font loads only while FontManager.loaded is false.
    	if(!FontManager.loaded)
        FontManager.load(new FontSource("car3d_ziti.ttf"), new FontSource(
                "car3d_ziti.ttf"));

        // 加速光柱
        logoSpriteAlt = new BackgroundLayer(gl, 8, 16, appContext.getResources()
                .openRawResource(R.drawable.car3d_spbg), (byte) 0x00);
        // 加载标题
        final BackgroundLayer logo = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.logo_3));
        // 增加标题备用
        final BackgroundLayer logoAlt = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.logo_3));

        // 加载背景图
        final BackgroundLayer selectCarBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(
                        R.drawable.bgselectcar2));
        // loadProgress is raised after each stage of loading.
        com.brivira.car3d3view.GameState.loadProgress++;
        // 商店背景
        final BackgroundLayer shopBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.shop_bg));
        // 挑战图片背景
        final BackgroundLayer challengeBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.tiaozhan_bg));
        // 加载背景图
        final BackgroundLayer selectCarBg2 = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(
                        R.drawable.bgselectcar2));
        // 生存背景图
        final BackgroundLayer survivalBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.shengcun_bg));
        // 加载参数框
        final BackgroundLayer gauge = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(R.drawable.canshuge));

        final BackgroundLayer gaugeYellow = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(
                        R.drawable.canshugeyellow));

        final BackgroundLayer gaugeRed = new BackgroundLayer(gl, 32, 16,
                appContext.getResources().openRawResource(
                        R.drawable.canshugered));
        // 加载任务背景图
        final BackgroundLayer taskBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.task_bg));

        // 加载车库背景图
        final BackgroundLayer garageBg = new BackgroundLayer(gl, 800, 800,
                appContext.getResources().openRawResource(R.drawable.gz_bg));

        com.brivira.car3d3view.GameState.loadProgress++;

        // helpBackground comes from a second copy of the logo image, while selectCarBackgroundAlt
        // shares the select-car layer object.
        this.logoSprite = logo;
        this.helpBackground = logoAlt;
        this.selectCarBackground = selectCarBg;
        this.selectCarBackgroundAlt = selectCarBg;
        this.shopBackground = shopBg;
        this.challengeBackground = challengeBg;
        this.selectCarBackgroundSecond = selectCarBg2;
        this.survivalBackground = survivalBg;
        this.paramGauge = gauge;
        this.paramGaugeYellow = gaugeYellow;
        this.paramGaugeRed = gaugeRed;
        this.taskBackground = taskBg;
        this.garageBackground = garageBg;// 车库

        com.brivira.car3d3view.GameState.loadProgress++;

        BitmapFactory.Options psOptions = new BitmapFactory.Options();
        psOptions.inJustDecodeBounds = false;
        psOptions.inDither = true;
        psOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The chest sheet is decoded once at ARGB_8888; the six 512-px frames start at x 0 to
        // 2560, so the sheet must be at least 3072 px wide.
        Bitmap chestBitmap = BitmapFactory.decodeStream(appContext.getResources()
                .openRawResource(R.drawable.baoxiang_ani), null, psOptions);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载宝箱图像
        chestFrames = new BackgroundLayer[6];
        chestFrames[0] = new BackgroundLayer(gl, 512, 512, chestBitmap, 0, 512, 512);
        chestFrames[1] = new BackgroundLayer(gl, 512, 512, chestBitmap, 512, 512, 512);
        chestFrames[2] = new BackgroundLayer(gl, 512, 512, chestBitmap, 1024, 512,
                512);
        chestFrames[3] = new BackgroundLayer(gl, 512, 512, chestBitmap, 1536, 512,
                512);
        chestFrames[4] = new BackgroundLayer(gl, 512, 512, chestBitmap, 2048, 512,
                512);
        chestFrames[5] = new BackgroundLayer(gl, 512, 512, chestBitmap, 2560, 512,
                512);

        // 加载宝箱ico
        ImageDrawer.load("baoxiang_icoa0", R.drawable.baoxiang_icoa0, 0xf, 0x3c,
                0x40, 0x40);
        ImageDrawer.load("baoxiang_icoa1", R.drawable.baoxiang_icoa1, 0xf, 0x3c,
                0x40, 0x40);
        ImageDrawer.load("baoxiang_icoa2", R.drawable.baoxiang_icoa2, 0xf, 0x3c,
                0x40, 0x40);

        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载左右按钮
        ImageDrawer.load("right1", R.drawable.right_01, 0x2b2, 0x3c, 0x64, 0x64);
        ImageDrawer.load("left1", R.drawable.left_01, 0xf, 0x3c, 0x64, 0x64);

        // 加载物品商店左右按钮
        ImageDrawer.load("shop_left", R.drawable.shop_left, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("shop_right", R.drawable.shop_right, 0xf, 0x3c, 0x40,
                0x40);

        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载锁图标
        ImageDrawer.load("lock", R.drawable.err, 0xfa, 0x78, 0x60, 0x60);
        ImageDrawer.load("lock_small", R.drawable.err, 0xfa, 0x78, 0x40, 0x40);
        // 加载星星
        ImageDrawer.load("star_0", R.drawable.star_0, 0, 0, 200, 50);
        ImageDrawer.load("star_1", R.drawable.star_1, 0, 0, 200, 50);
        ImageDrawer.load("star_2", R.drawable.star_2, 0, 0, 200, 50);
        ImageDrawer.load("star_3", R.drawable.star_3, 0, 0, 200, 50);
        ImageDrawer.load("star_3", R.drawable.star_3, 0, 0, 200, 50);
        // 星星背景
        ImageDrawer.load("star_bg", R.drawable.star_bg, 0, 0, 256, 64);
        com.brivira.car3d3view.GameState.loadProgress++;

        // 加载排行榜奖杯
        ImageDrawer.load("jiangbei_0", R.drawable.jiangbei_0, 0, 0, 128, 128);
        ImageDrawer.load("jiangbei_1", R.drawable.jiangbei_1, 0, 0, 128, 128);
        ImageDrawer.load("jiangbei_2", R.drawable.jiangbei_2, 0, 0, 128, 128);
        // 加载排行榜
        ImageDrawer.load("paihangbang", R.drawable.paihangbang, 0, 0, 256, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd大图
        ImageDrawer.load("sd1_big", R.drawable.sd_l31_big, 0x64, 0x64, 512, 256);
        // sd1 to sd8 cover every value trackIds may hold; sd6 uses the gold image, and sd7 and sd8
        // reuse the image of sd5.
        ImageDrawer.load("sd2_big", R.drawable.sd_l21_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd3_big", R.drawable.sd_l01_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd4_big", R.drawable.sd_l42_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd5_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd6_big", R.drawable.sd_gold_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd7_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);
        ImageDrawer.load("sd8_big", R.drawable.sd_l32_big, 0x64, 0x64, 512, 256);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd小图a
        ImageDrawer.load("sd1_a", R.drawable.sd_l31_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd2_a", R.drawable.sd_l21_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd3_a", R.drawable.sd_l01_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd4_a", R.drawable.sd_l42_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd5_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd6_a", R.drawable.sd_gold_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd7_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd8_a", R.drawable.sd_l32_a, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // sd小图b
        ImageDrawer.load("sd1_b", R.drawable.sd_l31_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd2_b", R.drawable.sd_l21_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd3_b", R.drawable.sd_l01_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd4_b", R.drawable.sd_l42_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd5_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("sd6_b", R.drawable.sd_gold_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd7_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);
        ImageDrawer.load("sd8_b", R.drawable.sd_l32_b, 0x64, 0x64, 256, 128);

        // 选择关卡车子
        ImageDrawer.load("car_a_0", R.drawable.car_a_01, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_1", R.drawable.car_a_02, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_2", R.drawable.car_a_03, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_3", R.drawable.car_a_04, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_4", R.drawable.car_a_05, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_5", R.drawable.car_a_06, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_6", R.drawable.car_a_07, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_7", R.drawable.car_a_08, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_8", R.drawable.car_a_09, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_9", R.drawable.car_a_10, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_a_10", R.drawable.car_a_11, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 选择关卡车子b
        ImageDrawer.load("car_b_0", R.drawable.car_b_01, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_1", R.drawable.car_b_02, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_2", R.drawable.car_b_03, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_3", R.drawable.car_b_04, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_4", R.drawable.car_b_05, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_5", R.drawable.car_b_06, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_6", R.drawable.car_b_07, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_7", R.drawable.car_b_08, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_8", R.drawable.car_b_09, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_9", R.drawable.car_b_10, 0x64, 0x64, 256, 128);
        ImageDrawer.load("car_b_10", R.drawable.car_b_11, 0x64, 0x64, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 车子参数
        ImageDrawer.load("vcap_l", R.drawable.car3d_spbg_l, 0x64, 0x64, 16, 16);
        ImageDrawer.load("vcap_2", R.drawable.car3d_spbg_2, 0x64, 0x64, 16, 16);
        ImageDrawer
                .load("maximum_speed", R.drawable.maximum_speed, 100, 100, 256, 32);
        ImageDrawer
                .load("acceleration", R.drawable.acceleration, 100, 100, 256, 32);
        ImageDrawer.load("control", R.drawable.control, 100, 100, 128, 32);
        ImageDrawer.load("acceleration_1", R.drawable.acceleration_1, 100, 100,
                256, 32);
        ImageDrawer.load("acceleration_2", R.drawable.acceleration_2, 100, 100,
                32, 32);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载数字图片
        ImageDrawer.load("0", R.drawable.c0, 100, 100, 16, 32);
        // Digit images named 0 to 9 and the dot serve drawNumber and drawTextRow with an empty
        // prefix.
        ImageDrawer.load("1", R.drawable.c1, 100, 100, 16, 32);
        ImageDrawer.load("2", R.drawable.c2, 100, 100, 16, 32);
        ImageDrawer.load("3", R.drawable.c3, 100, 100, 16, 32);
        ImageDrawer.load("4", R.drawable.c4, 100, 100, 16, 32);
        ImageDrawer.load("5", R.drawable.c5, 100, 100, 16, 32);
        ImageDrawer.load("6", R.drawable.c6, 100, 100, 16, 32);
        ImageDrawer.load("7", R.drawable.c7, 100, 100, 16, 32);
        ImageDrawer.load("8", R.drawable.c8, 100, 100, 16, 32);
        ImageDrawer.load("9", R.drawable.c9, 100, 100, 16, 32);
        ImageDrawer.load(".", R.drawable.dot_03, 100, 100, 16, 32);

        // 加载m数字
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("m0", R.drawable.m0, 100, 100, 32, 32);
        ImageDrawer.load("m1", R.drawable.m1, 100, 100, 32, 32);
        ImageDrawer.load("m2", R.drawable.m2, 100, 100, 32, 32);
        ImageDrawer.load("m3", R.drawable.m3, 100, 100, 32, 32);
        ImageDrawer.load("m4", R.drawable.m4, 100, 100, 32, 32);
        ImageDrawer.load("m5", R.drawable.m5, 100, 100, 32, 32);
        ImageDrawer.load("m6", R.drawable.m6, 100, 100, 32, 32);
        ImageDrawer.load("m7", R.drawable.m7, 100, 100, 32, 32);
        ImageDrawer.load("m8", R.drawable.m8, 100, 100, 32, 32);
        ImageDrawer.load("m9", R.drawable.m9, 100, 100, 32, 32);

        // 加载sm数字
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("sm0", R.drawable.sm0, 100, 100, 32, 32);
        ImageDrawer.load("sm1", R.drawable.sm1, 100, 100, 32, 32);
        ImageDrawer.load("sm2", R.drawable.sm2, 100, 100, 32, 32);
        ImageDrawer.load("sm3", R.drawable.sm3, 100, 100, 32, 32);
        ImageDrawer.load("sm4", R.drawable.sm4, 100, 100, 32, 32);
        ImageDrawer.load("sm5", R.drawable.sm5, 100, 100, 32, 32);
        ImageDrawer.load("sm6", R.drawable.sm6, 100, 100, 32, 32);
        ImageDrawer.load("sm7", R.drawable.sm7, 100, 100, 32, 32);
        ImageDrawer.load("sm8", R.drawable.sm8, 100, 100, 32, 32);
        ImageDrawer.load("sm9", R.drawable.sm9, 100, 100, 32, 32);

        // 物品商店背景黑
        com.brivira.car3d3view.GameState.loadProgress++;
        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("shop_hei", R.drawable.shop_hei, 100, 100, 800, 800);
        ImageDrawer.load("s_buy", R.drawable.shop_goumai_ui, 100, 100, 512, 512);
        ImageDrawer.load("item0", R.drawable.shop_jisu, 100, 100, 256, 64);
        ImageDrawer.load("item1", R.drawable.shop_liehuo, 100, 100, 256, 64);
        ImageDrawer.load("item2", R.drawable.shop_anquan, 100, 100, 256, 64);
        ImageDrawer.load("item3", R.drawable.shop_anquan, 100, 100, 256, 64);
        ImageDrawer.load("item4", R.drawable.shop_anquan, 100, 100, 256, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("ui_shuliang", R.drawable.shop_shuliang, 100, 100, 128,
                64);
        ImageDrawer
                .load("ui_zongjia", R.drawable.shop_zongjia, 100, 100, 128, 64);
        ImageDrawer.load("shop_sure", R.drawable.shop_sure, 100, 100, 128, 64);
        ImageDrawer.load("shop_fanhui", R.drawable.shop_fanhui, 100, 100, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // //////////////////////// 加载任务 ///////////////////////

        // 加载任务题目
        ImageDrawer.load("task_title_normal", R.drawable.task_title_normal, 100,
                100, 256, 64);
        ImageDrawer.load("task_title_vip", R.drawable.task_title_vip, 100, 100,
                256, 64);
        ImageDrawer.load("task_title_best", R.drawable.task_title_best, 100, 100,
                256, 64);

        // 加载任务文字
        ImageDrawer.load("task_text_renwu", R.drawable.task_text_renwu, 100, 100,
                64, 32);
        ImageDrawer.load("task_text_jindu", R.drawable.task_text_jindu, 100, 100,
                64, 32);
        ImageDrawer.load("task_text_jiangli", R.drawable.task_text_jiangli, 100,
                64, 64, 32);

        // 加载任务锁定背景
        ImageDrawer.load("task_bg_lock", R.drawable.task_bg_lock, 100, 100, 256,
                128);
        // 加载任务未选中背景
        ImageDrawer.load("task_bg_nor", R.drawable.task_bg_nor, 100, 100, 256, 256);

        // 加载best任务背景
        ImageDrawer.load("task_bg_best", R.drawable.task_bg_best, 100, 100, 256,
                256);

        // 加载任务选中背景
        ImageDrawer.load("task_bg_xuanzhong", R.drawable.task_bg_xuanzhong, 100,
                100, 256, 256);

        // 加载任务界面的按钮
        ImageDrawer
                .load("task_btn_nor", R.drawable.task_btn_nor, 100, 100, 256, 64);
        ImageDrawer
                .load("task_btn_pre", R.drawable.task_btn_pre, 100, 100, 256, 64);
        // 加载新字样
        ImageDrawer.load("task_vip_new", R.drawable.task_vip_new, 100, 100, 64, 64);
        // 加载任务界面的奖励金币图片
        ImageDrawer.load("task_coin_jiangli", R.drawable.task_coin_jiangli, 100,
                100, 32, 32);
        // 加载任务已领奖按钮
        ImageDrawer.load("task_get_over", R.drawable.task_get_over, 100, 100, 80,
                40);

        // 任务推送弹出界面背景
        ImageDrawer.load("task_push_bg", R.drawable.task_push_bg, 100, 100, 50, 50);

        // 加载buff图片
        ImageDrawer.load("daoju_jiasu", R.drawable.it_jiasu_ico, 100, 100, 40, 40);
        ImageDrawer.load("daoju_daodan", R.drawable.it_daodan_ico, 100, 100, 40,
                40);
        ImageDrawer
                .load("daoju_fanghu", R.drawable.it_baohu, 100, 100, 40, 40);

        // 排行榜
        ImageDrawer.load("paihang_s", R.drawable.paihang_s, 100, 100, 256, 64);
        ImageDrawer.load("paihang_changci", R.drawable.paihang_changci, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_heitiao", R.drawable.paihang_heitiao, 100, 100,
                800, 42);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 排行榜表头
        ImageDrawer.load("paihang_mingci", R.drawable.paihang_mingci, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_wanjia", R.drawable.paihang_wanjia, 100, 100,
                128, 64);
        ImageDrawer.load("paihang_zuikuaishijian",
                R.drawable.paihang_zuikuaishijian, 100, 100, 128, 64);
        ImageDrawer.load("paihang_jifen", R.drawable.paihang_jifen, 100, 100, 128,
                64);
        // 闪光和金币图片
        ImageDrawer.load("shanguang", R.drawable.shanguang, 100, 100, 128, 128);
        ImageDrawer.load("money02", R.drawable.money02, 100, 100, 512, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载最佳成绩图片
        ImageDrawer.load("best", R.drawable.best, 100, 100, 128, 32);

        // 加载购买按钮
        ImageDrawer.load("goumai_4", R.drawable.goumai, 100, 100, 256, 128);
        ImageDrawer.load("goumai_4_c", R.drawable.goumai1, 100, 100, 256, 128);

        // 加载选车按钮
        ImageDrawer.load("select_car_go", R.drawable.select_car_go, 100, 100, 256,
                128);
        ImageDrawer.load("select_car_go_c", R.drawable.select_car_go_c, 100, 100,
                256, 128);
        // 加载继续按钮
        ImageDrawer
                .load("shop_jixu", R.drawable.jixu, 100, 100, 256, 128);
        ImageDrawer.load("shop_jixu_c", R.drawable.jixu_c, 100, 100, 256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载物品商店--宝箱相关图片
        ImageDrawer.load("shop_duobao_nor", R.drawable.shop_duobao_nor, 100, 100,
                256, 64);
        ImageDrawer.load("shop_duobao_pre", R.drawable.shop_duobao_pre, 100, 100,
                256, 64);
        ImageDrawer.load("shop_bg_duobao", R.drawable.shop_bg_duobao, 100, 100,
                512, 512);
        ImageDrawer.load("shop_duobao_pay_nor", R.drawable.shop_duobao_pay_nor,
                100, 100, 256, 64);
        ImageDrawer.load("shop_duobao_pay_pre", R.drawable.shop_duobao_pay_pre,
                100, 100, 256, 64);
        ImageDrawer.load("shop_duobao_x", R.drawable.shop_duobao_x, 100, 100, 32,
                32);
        ImageDrawer.load("shop_duobao_close_nor",
                R.drawable.shop_duobao_close_nor, 100, 100, 64, 64);
        ImageDrawer.load("shop_duobao_close_pre",
                R.drawable.shop_duobao_close_pre, 100, 100, 64, 64);

        // 加载文字图片
        ImageDrawer.load("word_ma", R.drawable.word_ma, 100, 100, 50, 43);
        ImageDrawer.load("word_shang", R.drawable.word_shang, 100, 100, 50, 43);
        ImageDrawer.load("word_you", R.drawable.word_you, 100, 100, 50, 43);
        ImageDrawer
                .load("word_shouji", R.drawable.word_shouji, 100, 100, 70, 43);
        ImageDrawer.load("word_huafei", R.drawable.word_huafei, 100, 100, 70, 43);
        ImageDrawer.load("word_chemo", R.drawable.word_chemo, 100, 100, 70, 43);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("word_jinbi", R.drawable.word_jinbi, 100, 100, 70, 43);
        ImageDrawer.load("word_jiasu", R.drawable.word_jiasu, 100, 100, 70, 43);
        ImageDrawer.load("word_daodan", R.drawable.word_daodan, 100, 100, 70, 43);
        ImageDrawer.load("word_fanghuzhao", R.drawable.word_fanghuzhao, 100, 100,
                100, 50);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载sdms数字
        ImageDrawer.load("sdms1_0", R.drawable.sdms_0, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_1", R.drawable.sdms_1, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_2", R.drawable.sdms_2, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_3", R.drawable.sdms_3, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_4", R.drawable.sdms_4, 0xf, 0x3c, 0x20, 0x20);
        ImageDrawer.load("sdms1_5", R.drawable.sdms_5, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_6", R.drawable.sdms_6, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_7", R.drawable.sdms_7, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_8", R.drawable.sdms_8, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("sdms1_9", R.drawable.sdms_9, 0xf, 0x3c, 0x40, 0x40);
        // 加载设置提示LOGO
        ImageDrawer
                .load("ui_set_logo", R.drawable.ui_set_02, 100, 100, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 加载星星动画
        ImageDrawer
                .load("xingxing0", R.drawable.cs_over_star_2, 0xf, 0x3c, 0x40, 0x40);
        ImageDrawer.load("xingxing1", R.drawable.cs_over_star_1, 0xf, 0x3c, 0x40,
                0x40);

        // 加载充值界面首冲图片
        ImageDrawer.load("shouchong_0", R.drawable.shouchong_0, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_1", R.drawable.shouchong_1, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_2", R.drawable.shouchong_2, 100, 100, 128, 110);
        ImageDrawer.load("shouchong_3", R.drawable.shouchong_3, 100, 100, 128, 110);
        ImageDrawer.load("shouchong", R.drawable.shouchong, 100, 100, 128, 110);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 选车界面按钮
        ImageDrawer.load("pay_huangzi", R.drawable.pay_huangzi, 100, 100, 128, 64);
        ImageDrawer.load("select_00", R.drawable.select_00, 100, 100, 256, 128);
        ImageDrawer
                .load("select_00_c", R.drawable.select_00_c, 100, 100, 256, 128);
        ImageDrawer.load("select_01", R.drawable.select_01, 100, 100, 256, 128);
        ImageDrawer
                .load("select_01_c", R.drawable.select_01_c, 100, 100, 256, 128);
        ImageDrawer
                .load("select_01_pay", R.drawable.select_01_pay, 100, 100, 256,
                        128);
        ImageDrawer.load("select_01_pay_c", R.drawable.select_01_pay_c, 100, 100,
                256, 128);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("select_02", R.drawable.select_02, 100, 100, 256, 128);
        ImageDrawer
                .load("select_02_c", R.drawable.select_02_c, 100, 100, 256, 128);
        ImageDrawer.load("select_03", R.drawable.select_03, 100, 100, 256, 128);
        ImageDrawer
                .load("select_03_c", R.drawable.select_03_c, 100, 100, 256, 128);
        ImageDrawer.load("select_03_s", R.drawable.select_03_s, 100, 100, 256,
                128);
        ImageDrawer.load("select_03_s_c", R.drawable.select_03_s_c, 100, 100, 256,
                128);

        ImageDrawer.load("select_04", R.drawable.select_04, 100, 100, 256, 128);
        ImageDrawer
                .load("select_04_c", R.drawable.select_04_c, 100, 100, 256, 128);

        ImageDrawer.load("select_05", R.drawable.select_05, 100, 100, 256, 128);
        ImageDrawer
                .load("select_05_c", R.drawable.select_05_c, 100, 100, 256, 128);
        ImageDrawer
                .load("select_back", R.drawable.select_back, 100, 100, 256, 128);
        ImageDrawer.load("select_back_c", R.drawable.select_back_c, 100, 100,
                256, 128);

        ImageDrawer.load("paihang_info", R.drawable.paihang_info, 100, 100, 256,
                128);
        ImageDrawer.load("paihang_info1", R.drawable.paihang_info1, 100, 100, 256,
                128);
        ImageDrawer.load("tiaozhan_info1", R.drawable.tiaozhan_info1, 100, 100,
                256, 64);

        ImageDrawer.load("tiaozhan_ph2", R.drawable.tiaozhan_ph2, 100, 100, 256,
                128);
        com.brivira.car3d3view.GameState.loadProgress++;

        ImageDrawer.load("shop_0", R.drawable.shop_0, 100, 100, 256, 256);
        ImageDrawer.load("shop_1", R.drawable.shop_1, 100, 100, 256, 256);
        ImageDrawer.load("shop_2", R.drawable.shop_2, 100, 100, 256, 256);
        ImageDrawer.load("shop_3", R.drawable.shop_3, 100, 100, 256, 256);
        ImageDrawer.load("shop_4", R.drawable.shop_4, 100, 100, 256, 256);

        ImageDrawer.load("shop_bg", R.drawable.shop_bg, 100, 100, 512, 512);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 新车库
        ImageDrawer
                .load("select_kuang", R.drawable.select_kuang, 100, 100, 512, 256);
        ImageDrawer.load("select_line", R.drawable.select_line, 100, 100, 800, 2);
        ImageDrawer.load("gz_bt", R.drawable.gz_bt, 100, 100, 256, 128);
        ImageDrawer.load("gz_bt1", R.drawable.gz_bt1, 100, 100, 256, 128);
        ImageDrawer.load("gz_bs", R.drawable.gz_bs, 100, 100, 128, 64);
        ImageDrawer.load("gz_bs1", R.drawable.gz_bs1, 100, 100, 128, 64);

        ImageDrawer.load("selectsd_1", R.drawable.selectsd_1, 100, 100, 512, 128);
        ImageDrawer.load("selectsd_2", R.drawable.selectsd_2, 100, 100, 64, 128);
        ImageDrawer.load("selectsd_hangtiao", R.drawable.selectsd_hangtiao, 100,
                100, 512, 64);
        com.brivira.car3d3view.GameState.loadProgress++;

        ImageDrawer.load("banshou_sel", R.drawable.banshou_sel, 100, 100, 64, 64);
        ImageDrawer.load("sel_xf0", R.drawable.sel_xf0, 100, 100, 128, 64);
        ImageDrawer
                .load("sel_xf1", R.drawable.sel_xf1, 100, 100, 128, 64);
        ImageDrawer.load("sel_xf2", R.drawable.sel_xf2, 100, 100, 128, 64);

        ImageDrawer.load("mosundu", R.drawable.mosundu, 100, 100, 256, 32);

        com.brivira.car3d3view.GameState.loadProgress++;
        ImageDrawer.load("tiaozhan_kaishikaishi1", R.drawable.tiaozhan_kaishikaishi1, 100, 100, 512, 128);
        ImageDrawer.load("tiaozhan_kaishikaishi0", R.drawable.tiaozhan_kaishikaishi0, 100, 100, 512, 128);

        ImageDrawer.load("click_heitiao", R.drawable.click_heitiao, 0xf, 0x3c, 512, 32);

        ImageDrawer.load("gzbg_0", R.drawable.gzbg_0, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("gzbg_1", R.drawable.gzbg_1, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("gzbg_2", R.drawable.gzbg_2, 0xf, 0x3c, 800, 480);
        ImageDrawer.load("yigaizhuang", R.drawable.yigaizhuang, 0xf, 0x3c, 128, 64);

        com.brivira.car3d3view.GameState.loadProgress++;
        // 车库大分辨率。
        ImageDrawer.load("cheke_car_0", R.drawable.cheku_car_0, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_1", R.drawable.cheku_car_1, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_2", R.drawable.cheku_car_2, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_3", R.drawable.cheku_car_3, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_4", R.drawable.cheku_car_4, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_5", R.drawable.cheku_car_5, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_6", R.drawable.cheku_car_6, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_7", R.drawable.cheku_car_7, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_8", R.drawable.cheku_car_8, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_9", R.drawable.cheku_car_9, 0xf, 0x3c, 512, 256);
        ImageDrawer.load("cheke_car_10", R.drawable.cheku_car_10, 0xf, 0x3c, 512, 256);

        // 加载按钮和车手图片
        ImageDrawer.load("btn_manji", R.drawable.btn_manji, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("btn_xuanlian_1", R.drawable.btn_xuanlian_1, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("btn_zhaomu_1", R.drawable.btn_zhaomu_1, 0xf, 0x3c, 256, 64);
        ImageDrawer.load("cheshou_back", R.drawable.cheshou_back, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("cheshou_kuang", R.drawable.cheshou_kuang, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("cheshou_kuang_2", R.drawable.cheshou_kuang_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_1", R.drawable.juese_1, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_2", R.drawable.juese_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_3", R.drawable.juese_3, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("juese_4", R.drawable.juese_4, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("xunzhang", R.drawable.xunzhang, 0xf, 0x3c, 64, 64);
        ImageDrawer.load("xuanzhong_back_2", R.drawable.xuanzhong_back_2, 0xf, 0x3c, 256, 256);
        ImageDrawer.load("btn_fabhui_chehsou_1", R.drawable.btn_fabhui_chehsou_1, 0xf, 0x3c, 256, 128);
        ImageDrawer.load("btn_xiangxi", R.drawable.btn_xiangxi, 0xf, 0x3c, 256, 64);

        // 加载锁纹理
        com.brivira.car3d3view.GameState.loadProgress++;
        // Fetched after the lock images were loaded above.
        this.lockIcon = ImageDrawer.get("lock");

        // 加载车子纹理
        this.carSprite = new BackgroundLayer(gl, 220, 140, appContext
                .getResources().openRawResource(CarData.carTextures[CarData.levelCars[0]]),
                (byte) 0);// 车纹理
        // The texture was chosen through CarData.levelCars[0], which must already be a valid
        // index into CarData.carTextures when this runs. Right after construction, the first
        // texture id is overwritten with -1, so anything reading textureIds[0] sees -1 rather than
        // the id the constructor produced.
        carSprite.textureIds[0] = -1;

        com.brivira.car3d3view.GameState.loadProgress++;
        BitmapFactory.Options opt2 = new BitmapFactory.Options();
        opt2.inJustDecodeBounds = false;
        opt2.inDither = true;
        opt2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 随机加速光柱X、Y
        for (int i = 0; i < particleCount; i++)
        {
            // Particles spread over x -200 to 799 and y 0 to 479.
            particleX[i] = (int) (1000 * Math.random()) - 200;
            particleY[i] = (int) (480 * Math.random());
        }
        com.brivira.car3d3view.GameState.loadProgress++;

        // 切换到状态1，并以原状态调用状态变化处理
        int previousState = currentState;
        // onStateChanged then runs for the state active before loading, clearing the selection and
        // panels and doing its entry work; a load on the title leaves it at 1.
        currentState = 1;
        this.onStateChanged(previousState);
        // Eleven car slots, one per car index, start empty.
        carModels = new Car[11];

        com.brivira.car3d3view.GameState.loadProgress++;
    }

    public final void finishLoading()
    {
        // Loading ends on the competition screen with the activity on.
        activityEnabled = true;
        onStateChanged(16);
    }

    // Members that the menu's callers use.
    /** Settings screen 6, entry 3: low-end display (saved as "lowEnd"). */
    static boolean lowEndMode;
    /** Pay type of the track activation offered at the start ("game_jh_begin"); no caller dispatches it. */
    public static int payModeActivateBegin = 1002;
    /** Set when the last reward of a paid purchase has been granted (GameMessageHandler 101). */
    public static boolean rewardGranted;
    /** Items and coins of the party gift pack, as PayManager last granted them. */
    public static int partyItemCount;
    public static int partyMoney;

    /**
     * HOME key, BACK while a box opens (GameSurfaceView), and the back buttons of the title's
     * screens: stops the box animation, or goes one level up. The title's screens (about, help, mode
     * select, settings) go back to it, the sound page to the settings, ranking to the competition,
     * modification to the garage, every other screen to the garage as for the BACK key; the garage
     * goes to the title and the title to index.
     */
    public final void goBack() {
        // BACK during a chest opening only ends the animation and leaves the screen as it is.
        if (boxOpening) {
            boxOpening = false;
            boxFlag = false;
        } else if (currentState == 14) {
            onStateChanged(6);
        } else if (currentState == 5 || currentState == 6 || currentState == 7 || currentState == 55) {
            onStateChanged(1);
        } else if (currentState == 15) {
            onStateChanged(challengeModeCode);
        } else if (currentState == garageMenuState) {
            onStateChanged(1);
        } else if (currentState == 1) {
            exitToIndex(appContext);
        } else {
            onStateChanged(garageMenuState);
        }
    }
}
