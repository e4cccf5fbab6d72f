package com.brivira.car3d3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.brivira.car3d3.data.Record;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.MusicPlayer;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.CloseClickListener;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.MenuView;
import com.brivira.car3d3view.RaceView;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.GameEngine;
import com.jallatro.dialog.ItemDialog;
import com.jallatro.dialog.MenuDialog;
import com.jallatro.dialog.MessageDialog;
import com.jallatro.dialog.NoticeDialog;
import com.jallatro.dialog.PayDialog;
import com.jallatro.dialog.ProfileDialog;
import com.jallatro.dialog.TipDialog;
import com.jallatro.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarMenuScreen extends GameScreen {
    static boolean screenReady;
    public static CarMenuScreen instance;
    static String orderId;
    static long lastTime;
    static ProfileDialog profileDialog;
    static GameEngine mainEngine;
    static ConfirmDialog confirmDialog;
    static MessageDialog messageDialog;
    static NoticeDialog noticeDialog;
    static ItemDialog itemDialog;
    public static PayDialog payDialog;
    static BackgroundLayer[] layers;
    public static int selectedIndex;
    public static Dialog activeDialog;
    /**
     * startTime, endTime and timestamp are boxed Longs that stay null until assigned. Unboxing
     * them earlier throws NullPointerException.
     */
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
    private static Record[] records;
    static Context appContext;
    static WaitDialog waitDialog;
    static MenuDialog menuDialog;
    static TipDialog tipDialog;
    static GameEngine altEngine;
    public static boolean showNotice;
    public static boolean noticeShown;
    /**
     * Built once when the class is initialized, so a later change to GameState.coinName is not
     * reflected in this label.
     */
    static String buyLabel = "\u8d2d\u4e70" + GameState.coinName;
    /**
     * $name$ and $rmb$ are placeholders meant for textual replacement. Keep the dollar delimiters
     * exactly as they are.
     */
    static String itemInfoTemplate = "\u540d\u79f0\uff1a$name$\n\u8d44\u8d39\uff1a$rmb$\u5143/\u6b21(\u4e0d\u542b\u901a\u8baf\u8d39)\n\u63d0\u4f9b\uff1a\u793a\u4f8b\u79d1\u6280\n\u8bf4\u660e\uff1a\u70b9\u51fb\u3010\u8d2d\u4e70\u3011\u6309\u952e\u5c06\u8d2d\u4e70\u9053\u5177\uff0c\u7a0d\u540e\u4f1a\u6536\u5230\u77ed\u4fe1\u63d0\u9192\u3002\n\u3000\u3000\u3000\u70b9\u51fb\u3010\u53d6\u6d88\u3011\u53d6\u6d88\u8d2d\u4e70\u3002\n";
    static View.OnClickListener itemListener = new ItemClickListener();
    static View.OnClickListener onCloseDialogClick = new ShopClickListener();
    static View.OnClickListener onDialogConfirmClick = new DialogConfirmClickListener();
    static View.OnClickListener onDialogCancelClick = new DialogCancelClickListener();
    static View.OnClickListener buyListener = new BackClickListener();
    static View.OnClickListener confirmOkListener = new RentClickListener();
    static View.OnClickListener levelLockListener = new UseClickListener();
    static View.OnClickListener cancelListener = new CancelClickListener();
    static View.OnClickListener clickListener = new ClickListener();
    static View.OnClickListener onMusicToggleClick = new MusicToggleClickListener();
    static View.OnClickListener onSoundToggleClick = new SoundToggleClickListener();
    static View.OnClickListener helpListener = new HelpClickListener();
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
    static View.OnClickListener onRepairOpenClick = new RepairOpenClickListener();
    static View.OnClickListener shopCancelListener = new ShopCancelClickListener();
    static View.OnClickListener onBoxOpenClick = new BoxOpenClickListener();
    static View.OnClickListener onBoxSkipClick = new BoxSkipClickListener();
    static View.OnClickListener buyOkListener = new BuyOkClickListener();
    static View.OnClickListener buyBackListener = new BuyBackClickListener();
    static View.OnClickListener payOkListener = new PayOkClickListener();
    static View.OnClickListener continueGameListener = new ContinueGameClickListener();
    /**
     * A no-argument Handler binds to the Looper of the thread that first initializes this class,
     * and it throws if that thread has none. The first touch of CarMenuScreen therefore has to
     * happen on a thread with a Looper, normally the UI thread.
     */
    static Handler uiHandler = new Handler();
    public static Handler handler = new GameHandler();
    static View.OnClickListener onSpeedItemClick = new SpeedItemClickListener();
    static View.OnClickListener onMissileItemClick = new MissileItemClickListener();
    static View.OnClickListener onDoubleMissileItemClick = new DoubleMissileItemClickListener();
    static View.OnClickListener onMineItemClick = new MineItemClickListener();
    static View.OnClickListener privilegeBuyListener = new PrivilegeBuyClickListener();
    static View.OnClickListener privilegeCancelListener = new PrivilegeCancelClickListener();
    static View.OnClickListener onShieldItemClick = new ShieldItemClickListener();
    static View.OnClickListener onBuyCoinsClick = new BuyCoinsClickListener();
    static View.OnClickListener onGiftBuyClick = new GiftBuyClickListener();
    static View.OnClickListener onGiftCloseClick = new GiftCloseClickListener();
    public static MenuView loadingDialog = new MenuView();
    /**
     * -10 is the initial value, distinct from any key state held in keyStates.
     */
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
    static int touchedIndex;
    static int iconSize;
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
    static int priceSpeed;
    static int priceFireball;
    static int priceDoubleMissile;
    static int priceMine;
    static int priceShield;
    static int priceCoins;
    /**
     * Boxed Boolean. It is set to false in the static block, so it is not null once the class is
     * initialized.
     */
    public static Boolean delayFlag;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    private static String[][] buttonNames;
    static int[] layerIds;
    static float[] layerAlphas;
    private static BackgroundLayer[] layerSprites;
    public static int garageMenuState;
    public static int itemState;
    public static int menuState;
    public static int challengeModeCode;
    public static int screenRace;
    public static int screenResult;
    public static int screenPause;
    public static int screenShop;
    public static int screenLoading;
    public static boolean shopVisible;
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
    public static boolean taskClaimed;
    static int taskSelected;
    static boolean carLocked;
    static boolean carBought;
    public static boolean carUnlocked;
    static boolean carPending;
    static int[] carSpeeds;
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
    public static int[] challengeFirst;
    public static int[] challengeSecond;
    public static int[] challengeNormal;
    static String[] rankTimes;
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
    String nickname;
    String carName;
    String registrationCode;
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
    RaceView raceView;
    int panelWidth = 150;
    int panelHeight = 150;
    float scale = 0.8F;
    int timeout = 8000;
    private ProgressDialog progressDialog = null;
    int maxItems = 6;
    int itemOffset = 0;
    /**
     * Raw Map and List types, so entries are unchecked and reads need casts.
     */
    Map cache = new HashMap<>();
    public List carList = new ArrayList<>();
    private String inputText = "";
    int cursorX = 0;
    int cursorY = 0;
    int scrollOffset = 0;
    int selectedItem = 0;
    /**
     * The default quantity is 10, and it is what drawBuyPanel multiplies by the unit price.
     */
    int buyQuantity = 10;
    boolean buying = false;
    int buyState = 0;
    String[] trackNames = {"\u7530\u56ed\u5c0f\u9547", "\u795e\u79d8\u5956\u52b1", "\u57c3\u53ca\u4e4b\u65c5",
            "\u96ea\u57df\u9ad8\u539f", "\u79cb\u539f\u5c71\u8def", "\u9177\u5bd2\u51b0\u539f",
            "\u601d\u4e61\u4e4b\u8def", "\u6c99\u6f20\u56fd\u5ea6", "\u4e0a\u53e4\u5723\u5730",
            "\u79cb\u5929\u7ae5\u8bdd", "\u51b0\u5929\u96ea\u5730", "\u72c2\u91ce\u8349\u539f",
            "\u71c3\u60c5\u5927\u6f20", "\u4e16\u754c\u51b0\u5ddd", "\u4e16\u754c\u5c3d\u5934",
            "\u5317\u6781\u4e4b\u57ce", "\u9752\u6625\u4e4b\u6b4c", "\u6492\u54c8\u62c9\u57ce",
            "\u51b0\u6cb3\u4e16\u7eaa", "\u79cb\u5b63\u4e4b\u4e61", "\u7389\u9f99\u5c71\u8109",
            "\u65b0\u7684\u8d77\u70b9", "\u5929\u65cb\u5730\u8f6c", "\u53d8\u6001\u722c\u5761"};
    /**
     * Index-aligned with trackNames, 24 entries each. Entry 1 is empty, and the last two entries
     * repeat the matching names instead of a description.
     */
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
    /**
     * The touch coordinates start at -200000, far outside any drawn coordinate used here. A first
     * comparison against them cannot match a real touch.
     */
    int lastTouchX = -200000;
    int lastTouchY = -200000;
    int downTouchX = -200000;
    int dragX = 0;
    int dragY = 0;
    ButtonId pendingAction = ButtonId.none;
    /**
     * One slot per tracked key, 5 in all. A key index of 5 or more is out of bounds.
     */
    int[] keyStates = new int[5];
    long pressTime = -1L;
    String[] carNames = GameState.carNames;
    String[] carAccelerations = {"7.5", "7", "4.3", "3.9", "3.8", "3.6", "4.3", "3.4", "3", "3", "2.5"};
    /**
     * Six top-row buttons, but only four car and four sd buttons. Indexes into these arrays have
     * different upper limits.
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
        delayFlag = false;
        soundEnabled = false;
        musicEnabled = false;
        // Several fields are assigned twice in this block, and the later assignment is the one
        // that holds. buttonCount ends at 5, not 0.
        buttonCount = 5;
        scrollX = 0;
        scrollY = 0;
        alpha = 0.0F;
        // menuLevel ends at 1 here, overriding the 0 set above. That makes row 1 of buttonNames
        // the starting row.
        menuLevel = 1;
        // One row per menu level, and rows differ in length (0 to 8 entries). An index valid in
        // one row may be out of bounds in another. Empty strings still take up a slot.
        buttonNames = new String[][]{new String[0],
                {"start", "free", "ui_set", "ui_mall", "ui_about", "ui_help", "ui_quit", "ui_more"},
                {"", "", "", "free", "back"}, new String[0], {"", "", "", "", "back"}, {"", "", "", ""},
                {"", "", "", ""}, {"ui_standard_mode", "ui_after_the_model", "ui_survival_mode", "", "back"},
                {"", "", "", ""}, {"", "", "", ""}, {"", "", "", "free", "back"}, {"", "", "", ""}, {"", "", "", ""},
                {"", "", "", ""}, {"", "", "", ""}};
        // layerCount must be assigned before the arrays below are sized from it. layerIds uses a
        // literal 20, so change both together.
        layerCount = 20;
        layerIds = new int[20];
        layerAlphas = new float[layerCount];
        layerSprites = new BackgroundLayer[layerCount];
        garageMenuState = 4;
        itemState = 88;
        menuState = 10;
        challengeModeCode = 16;
        screenRace = 17;
        screenResult = 18;
        screenPause = 19;
        screenShop = 20;
        screenLoading = 101;
        shopVisible = false;
        payResult = 0;
        payType = 0;
        rewardId = 0;
        rewardIndex = -1;
        rewardCount = 0;
        // The request codes are all distinct values, so they can be told apart when compared.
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
        taskClaimed = false;
        taskSelected = -1;
        carLocked = false;
        carBought = false;
        carUnlocked = false;
        carPending = false;
        // carSpeeds and carPrices each have 11 entries, matching carAccelerations. All three are
        // indexed by the same car index, so add or remove cars in all three at once.
        carSpeeds = new int[]{220, 260, 298, 316, 320, 334, 368, 372, 380, 402, 430};
        carPrices = new int[]{200000, 1260000, 1580000, 2280000, 3080000, 3680000, 4880000, 5880000, 6480000, 12000000,
                25000000};
        cashIcons = new int[]{com.brivira.car3d3.R.drawable.cash_20, com.brivira.car3d3.R.drawable.cash_6,
                com.brivira.car3d3.R.drawable.cash_15, com.brivira.car3d3.R.drawable.cash_2,
                com.brivira.car3d3.R.drawable.cash_10, com.brivira.car3d3.R.drawable.cash_10,
                com.brivira.car3d3.R.drawable.alipay_60, com.brivira.car3d3.R.drawable.alipay_100,
                com.brivira.car3d3.R.drawable.alipay_200};
        // Parallel to cashIcons. Each amount matches the number in the drawable's name at the same
        // index (cash_20 → 20, alipay_60 → 60), so reorder both arrays together.
        cashAmounts = new int[]{20, 6, 15, 2, 10, 10, 60, 100, 200};
        cashIconsAlt = new int[]{com.brivira.car3d3.R.drawable.cash_30, com.brivira.car3d3.R.drawable.cash_6,
                com.brivira.car3d3.R.drawable.cash_2, com.brivira.car3d3.R.drawable.cash_15,
                com.brivira.car3d3.R.drawable.cash_10, com.brivira.car3d3.R.drawable.cash_8,
                com.brivira.car3d3.R.drawable.alipay_60, com.brivira.car3d3.R.drawable.alipay_100,
                com.brivira.car3d3.R.drawable.alipay_200};
        // Parallel to cashIconsAlt under the same naming rule. The order differs from cashAmounts,
        // so an index picks a different amount in each set.
        cashAmountsAlt = new int[]{30, 6, 2, 15, 10, 8, 60, 100, 200};
        carRotation = 0.0F;
        carAngle = 0;
        carOffsetX = 0;
        carOffsetY = 0;
        carDragging = false;
        carFrame = 0;
        carShown = false;
        // -1 here differs from the 0 defaults of the two arrays below, so an unset entry can be
        // told apart from a zero value.
        challengeFirst = new int[]{-1, -1, -1};
        challengeSecond = new int[]{0, 0, 0};
        challengeNormal = new int[]{0, 0, 0};
        // challengeFirst, challengeSecond, challengeNormal, rankTimes and the four boolean arrays
        // below all have 3 entries and share one index.
        rankTimes = new String[]{"1/5", "2/5", "3/5"};
        memberTaskHint = "\u4f1a\u54581\u7ea7\uff0c \u5c31\u53ef\u9886\u53d6\uff01";
        normalTaskHint = "\u8fd8\u9700\u8981\u9886\u53d6\u4e24\u4e2a\u666e\u901a\u4efb\u52a1\uff01\uff08\u4f1a\u5458\u4efb\u52a1\u5305\u62ec\u5728\u5185\uff01\uff09";
        eliteTaskHint = "\u597d\u5389\u5bb3\uff01   \u4eca\u5929\u6240\u6709\u7684\u4efb\u52a1\u90fd\u5df2\u7ecf\u5b8c\u6210\u5566\uff01\u5c1d\u8bd5\u6311\u6218\u4e00\u4e0b\u7cbe\u82f1\u4efb\u52a1\u5427\uff01";
        memberTaskHintAlt = "\u4f1a\u54581\u7ea7\uff0c \u5c31\u53ef\u9886\u53d6\uff01";
        allTasksDoneHint = "\u597d\u5389\u5bb3\uff01   \u4eca\u5929\u6240\u6709\u7684\u4efb\u52a1\u90fd\u5df2\u7ecf\u5b8c\u6210\u5566\uff01\u522b\u5fd8\u4e86\u660e\u5929\u518d\u6765\uff01";
        rankLocked = new boolean[]{false, false, false};
        taskVisible = new boolean[]{true, true, true};
        taskEnabled = new boolean[]{true, true, true};
        taskAvailable = new boolean[]{true, true, true};
        showTasks = true;
        showGifts = true;
        taskLimit = 2;
    }

    /**
     * Each construction overwrites the static instance and appContext, so only the most recent
     * screen is reachable through them. It also resets the shared car index to 0.
     */
    public CarMenuScreen(Context context) {
        appContext = context;
        instance = this;
        CarResourceLoader.carIndex = 0;
    }

    /**
     * Music is stopped, and the loader's phase and mode are set, before GameSurfaceView.state
     * changes. That way whatever reacts to the state sees the new mode already in place.
     */
    public static void startMode(int modeId) {
        MusicPlayer.current.stop();
        CarResourceLoader.phase = CarResourceLoader.modeExpert;
        CarResourceLoader.gameMode = modeId;
        GameSurfaceView.state = 2;
    }

    // Draws the purchase panel: item icon, quantity selector and total price.
    private void drawBuyPanel(int itemIndex, int unitPrice) {
        // Nothing is drawn while shopVisible is false, so callers can call this every frame
        // without checking the flag.
        if (shopVisible) {
            renderer.drawImage("shop_hei", 0, 0);
            renderer.drawImage("s_buy", 150, 0);
            renderer.drawImage("item" + itemIndex, 280, 120);
            renderer.drawImage("ui_shuliang", 220, 190);
            renderer.drawImage("shop_left", 380, 190);
            drawNumber(buyQuantity, 445, 206, "sm");
            renderer.drawImage("shop_right", 500, 190);
            renderer.drawImage("ui_zongjia", 220, 250);
            // The total is quantity times unit price in int arithmetic. At the default quantity of
            // 10 and a unit price of 60000 it shows 600000. A product beyond the int range wraps,
            // and drawNumber then shows any negative result as 0.
            drawNumber(buyQuantity * unitPrice, 400, 265, "m");
            renderer.drawImage("shop_sure", 220, 340);
            renderer.drawImage("shop_fanhui", 480, 340);
        }
    }

    // Draws a non-negative number digit by digit, each digit being the image named prefix + digit.
    public static void drawNumber(int value, int x, int y, String prefix) {
        // Negative values are drawn as 0, so no minus sign is ever drawn. Digits advance 14 pixels
        // each: 305 at x = 400 draws prefix+"3" at 400, prefix+"0" at 414 and prefix+"5" at 428.
        char[] digits = ("" + (value < 0 ? 0 : value)).toCharArray();
        for (int i = 0; i < digits.length; i++) {
            renderer.drawImage(prefix + digits[i], i * 14 + x, y);
        }
    }
}
