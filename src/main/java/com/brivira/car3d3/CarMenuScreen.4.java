package com.brivira.car3d3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3view.Character;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.LoadingDialog;
import com.jallatro.dialog.ActionDialog;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.InfoDialog;
import com.jallatro.dialog.PromptDialog;
import com.jallatro.sdk.SdkClient;
import com.jallatro.sdk.SdkConfig;
import com.jallatro.data.Codec;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu and shop screen. Nearly all of its state lives in static fields, so every instance
 * shares selection, dialog and purchase flags; the touch handler below is the single entry point
 * that routes a tap by currentState.
 */
public final class CarMenuScreen extends GameScreen {
    static String playerName;
    static InfoDialog profileDialog;
    static ActionDialog confirmDialog;
    static PromptDialog noticeDialog;
    public static int sdIndex = 0;
    static Context appContext;
    static ConfirmDialog alertDialog;
    /**
     * Built once when the class initialises, so a later change to GameState.coinName is not
     * reflected here.
     */
    static String buyTitle = "购买" + GameState.coinName;
    static View.OnClickListener onMenuClick = new MenuClickListener();
    static View.OnClickListener onDialogConfirmClick = new DialogConfirmListener();
    static View.OnClickListener onDialogCancelClick = new DialogCancelListener();
    static View.OnClickListener onPayConfirmClick = new PayConfirmListener();
    static View.OnClickListener onPayCancelClick = new PayCancelListener();
    static View.OnClickListener onExitConfirmClick = new ExitConfirmListener();
    static View.OnClickListener onExitCancelClick = new ExitCancelListener();
    static View.OnClickListener onRechargeOkClick = new RechargeOkListener();
    static View.OnClickListener onRechargeCancelClick = new RechargeCancelListener();
    static View.OnClickListener onProfileCloseClick = new ProfileCloseListener();
    static View.OnClickListener onProfileOkClick = new ProfileOkListener();
    static View.OnClickListener onProfileEditClick = new ProfileEditListener();
    static View.OnClickListener onProfileChangeClick = new ProfileChangeListener();
    static View.OnClickListener onBoxBuyClick = new BoxBuyListener();
    static View.OnClickListener onBoxCancelClick = new BoxCancelListener();
    static View.OnClickListener onRepairOkClick = new RepairOkListener();
    static View.OnClickListener onRepairCancelClick = new RepairCancelListener();
    static View.OnClickListener onBoxResultClick = new BoxResultListener();
    static View.OnClickListener onBoxOpenClick = new BoxOpenListener();
    static View.OnClickListener onBoxSkipClick = new BoxSkipListener();
    /**
     * Created during static initialisation with no Looper argument, so the thread that first loads
     * this class must have a Looper (normally the UI thread), or the Handler constructor throws.
     */
    static Handler mainHandler = new Handler();
    public static Handler handler = new MenuHandler();
    static View.OnClickListener onBuyItemOkClick = new BuyItemOkListener();
    static View.OnClickListener onBuyItemCancelClick = new BuyItemCancelListener();
    static View.OnClickListener onUnlockOkClick = new UnlockOkListener();
    static View.OnClickListener onUnlockBackClick = new UnlockBackListener();
    static View.OnClickListener onRepairPayClick = new RepairPayListener();
    static View.OnClickListener onRepairBackClick = new RepairBackListener();
    public static LoadingDialog loadingDialog = new LoadingDialog();
    static int menuSelection;
    static int touchedIndex;
    public static int purchaseType;
    public static String purchaseName;
    public static int currentState;
    public static String itemNameSpeed;
    public static String itemNameFireball;
    public static String itemNameShield;
    public static String itemNameExtra;
    static String infoText;
    static String tipText;
    public static Boolean accountReady;
    public static boolean repairInProgress;
    public static boolean menuLocked;
    public static int garageMenuState;
    public static int itemState;
    public static int trackSelectState;
    public static int mainMenuState;
    public static int bonusState;
    public static boolean itemPurchasing;
    public static int levelPageStart;
    static int scrollResetFlag;
    public static boolean repairDialogShown;
    public static boolean boxOpening;
    static int boxStep;
    static boolean boxFlag;
    static boolean boxDialogShown;
    public static boolean activityEnabled;
    static boolean carRepairPending;
    /**
     * Indexed by CarResourceLoader.carIndex, which the garage arrows keep within 0..10, so it
     * needs at least 11 entries; the same holds for carNames.
     */
    static int[] carPrices;
    static int lastModeFlag;
    public static boolean[] sdEnabled;
    public static boolean[] sdButtonEnabled;
    String nickname;
    String totalMileage;
    String registrationCode;
    int userId;
    public int repairCost;
    public int carSlotIndex;
    long lastClickTime;
    int rowHeight = 150;
    float rowScale = 0.8F;
    int visibleRows = 6;
    int scrollOffset = 0;
    public List carList = new ArrayList<>();
    int itemCursor = 0;
    /**
     * Kept within 1..50 by the quantity buttons on the item screen; the coin entry sets it to 0 on
     * purpose.
     */
    int buyQuantity = 10;
    int frameCount = 0;
    private String sdLabel = "";
    int lastTouchY = 0;
    int scrollDirection = -1;
    int sdPageOffset = 0;
    ButtonId pendingAction = ButtonId.none;
    String[] carNames = GameState.carNames;
    private boolean busy = false;

    /**
     * Coordinates are in the fixed menu layout (about 800 px wide). Each call clears touchedIndex
     * and pendingAction and stores the context in appContext, which later toasts and dialogs use.
     */
    public final void handleTouch(float touchX, float touchY, Context activityContext) {
        touchedIndex = -1;
        pendingAction = ButtonId.none;
        appContext = activityContext;
        // On screens 15 and 18, and while an item purchase or box opening is active, the top strip
        // only answers the back button at x 640-750. Back is ignored while a purchase is open.
        // This block does not return, so the state checks below still see the same touch.
        if (currentState == 15 || currentState == 18 || itemPurchasing || boxOpening) {
            if (touchX >= 640.0F && touchX <= 750.0F && touchY < 85.0F && !itemPurchasing) {
                if (currentState == 18) {
                    onStateChanged(4);
                } else if (currentState == 15) {
                    onStateChanged(16);
                } else {
                    onStateChanged(10);
                }
            }
        } else if (touchY < 85.0F) {
            // Any top-strip tap clears both flags first. Only the online tab sets activityEnabled
            // again; the garage unlock step reads these flags to choose between screen 88 and
            // starting a race.
            activityEnabled = false;

            carRepairPending = false;

            // The tab ranges do not overlap, and taps in the gaps between them (for example
            // 240-250) do nothing.
            if (touchX >= 120.0F && touchX <= 240.0F) {

                onStateChanged(4);
            }

            if (touchX >= 250.0F && touchX <= 355.0F) {
                onStateChanged(88);
            }

            if (touchX >= 365.0F && touchX <= 470.0F) {
                // Single mode resets stage, mode and difficulty before the state change, so the
                // track screen always opens in normal mode at difficulty 0.
                GameState.currentStage = GameState.defaultStage;
                CarData.currentMode = CarData.normalMode;
                CarData.difficulty = 0;
                onStateChanged(10);
                selectSlot(CarData.trackIndex);
                Moto3DActivity.instance.controller.enterSingleMode();

            }

            if (touchX >= 480.0F && touchX <= 590.0F) {
                activityEnabled = true;
                onStateChanged(16);
                Moto3DActivity.instance.controller.enterOnlineMode();

            }

            if (touchX >= 595.0F && touchX <= 690.0F) {
                onStateChanged(mainMenuState);
            }

            if (touchX >= 710.0F) {

                handler.sendEmptyMessage(3);
            }

        }

        // Not an else branch: a top-strip tap that changed state is checked again here against the
        // current value of currentState.
        if (currentState == mainMenuState) {
            if (touchY >= 95.0F && touchY <= 365.0F) {
                if (touchX >= 20.0F && touchX <= 200.0F) {
                    // The first tap on a portrait only selects it; a second tap on the already
                    // selected portrait opens the dialog. The null or not-shown test stops a
                    // second dialog from stacking on one that is still open. selected is assigned
                    // after the test, so the test compares against the previous selection.
                    if (Characters.selected == 0 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                        alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 0;
                } else if (touchX >= 210.0F && touchX <= 395.0F) {
                    if (Characters.selected == 1 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                        alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 1;
                } else if (touchX >= 405.0F && touchX <= 590.0F) {
                    if (Characters.selected == 2 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                        alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 2;
                } else if (touchX >= 600.0F && touchX <= 785.0F) {
                    if (Characters.selected == 3 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                        alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Characters.selected = 3;
                }
            }

            // The strip under the portraits only reopens the dialog for the column that is already
            // selected; it never changes the selection.
            if (touchX >= 15.0F && touchX <= 790.0F && touchY >= 370.0F && touchY <= 415.0F) {
                if (touchX >= 20.0F && touchX <= 200.0F && Characters.selected == 0 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                    alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 210.0F && touchX <= 395.0F && Characters.selected == 1 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                    alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 405.0F && touchX <= 590.0F && Characters.selected == 2 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                    alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                } else if (touchX >= 600.0F && touchX <= 785.0F && Characters.selected == 3 && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                    alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                    alertDialog.show();
                }
            }

            if (touchX < 836.0F && touchX > 580.0F && touchY > 400.0F) {
                // Character states are looked up at selected + 1; a value of 0 or more means the
                // rider can be used. Otherwise, when no character is owned at all, the selection
                // is forced to 0 and the dialog opens. The toast shows in both cases.
                if (GameState.getCharacterState(Characters.selected + 1) >= 0) {
                    onStateChanged(itemState);
                } else {
                    if (!GameState.hasCharacter() && (alertDialog != null && !alertDialog.shown || alertDialog == null)) {
                        Characters.selected = 0;
                        alertDialog = new ConfirmDialog(activityContext, onDialogConfirmClick, onDialogCancelClick);
                        alertDialog.show();
                    }

                    Toast.makeText(appContext, "请选择解锁过的赛车手.", Toast.LENGTH_LONG).show();
                }
            }

            if (touchX <= 180.0F && touchY >= 425.0F) {
                onStateChanged(garageMenuState);
            }
        } else if (currentState == 15) {
            // The flag is set before the dialog is built, so repeated taps cannot open more
            // profile dialogs. substring(2) drops the first two characters and throws if
            // registrationCode is null or shorter than 2.
            if (touchX >= 525.0F && touchX <= 629.0F && touchY < 85.0F && !repairInProgress) {
                repairInProgress = true;
                int points = SaveData.getInt("zhengba", 0);
                profileDialog = new InfoDialog(activityContext, "个人资料", "用户ID:" + userId, playerName, "注册码:" + registrationCode.substring(2), "名次:" + nickname, "积分:" + points, "总里程数：" + totalMileage + "公里", "", onProfileOkClick, "确定", onProfileEditClick, "更改", onProfileChangeClick);
                profileDialog.setCancelable(false);
                profileDialog.show();
            }

            // A vertical change of more than 10 px moves the list by one row: a downward move
            // lowers the offset and an upward move raises it. A smaller change sets direction -1
            // and leaves the offset as it is.
            if (touchY - lastTouchY > 10.0F) {
                scrollDirection = 1;
                --scrollOffset;
            } else if (touchY - lastTouchY < -10.0F) {
                scrollDirection = 0;
                ++scrollOffset;
            } else {
                scrollDirection = -1;
            }

            // Clamps the offset to 0..size - visibleRows. The upper clamp runs first so that the
            // lower clamp wins for short lists: with 4 cars and 6 visible rows the bound is -2,
            // and the offset ends at 0.
            if (scrollOffset > carList.size() - visibleRows) {
                scrollOffset = carList.size() - visibleRows;
            }

            if (scrollOffset < 0) {
                scrollOffset = 0;
            }

            lastTouchY = 0;
        } else if (currentState == 16) {
            if (touchX >= 580.0F && touchY >= 250.0F && touchY <= 315.0F && SdkConfig.hasNotice()) {
                noticeDialog = new PromptDialog(activityContext, "提示", SdkConfig.getNotice(), "", onRepairOkClick, "取消", onRepairCancelClick);
                noticeDialog.setCancelable(false);
                noticeDialog.show();
            }

            if (touchX >= 500.0F && touchY >= 380.0F) {
                // A missing key reads as -1. Only a status above 0 counts as owned; any other
                // value gets a toast and a return to screen 4.
                int carStatus = SaveData.getInt("car" + CarResourceLoader.carIndex, -1);

                if (carStatus <= 0) {
                    Toast.makeText(appContext, "请选择购买过的赛车.", Toast.LENGTH_LONG).show();
                    onStateChanged(4);
                } else {
                    enterGameMode();
                }
            }

            if (touchX >= 20.0F && touchX <= 220.0F && touchY >= 370.0F) {
                // The loading dialog is shown before the asynchronous loadData call. appID comes
                // from a string resource, and parseInt throws NumberFormatException if that
                // resource is not numeric.
                loadingDialog.show(activityContext, "数据加载中,请稍候.....");
                int channelId = GameState.channelId;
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
            // Purchase on screen 18 is only taken while the modification count is 4 or less. The
            // garage opens this screen at counts up to 5.
            payOrPurchase(activityContext, 1001, 0, 0);
        } else if (currentState == 6) {
            if (menuSelection == 2) {
                // Cycles 0 → 1 → 2 → 0 and saves at once. The other toggles on this screen are
                // also saved on every tap.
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

                // Saves the state after the toggle, read back from the engine.
                SaveData.put("soundOn", !SoundEngine.instance.isMuted());
            } else if (menuSelection == 1) {
                // Turning music off also stops playback. Turning it on only sets the flag; nothing
                // starts playing here.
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
                // Only difficulties 0-2 are accepted; any other selection leaves the difficulty
                // unchanged.
                if (menuSelection >= 0 && menuSelection < 3) {
                    CarData.difficulty = menuSelection;
                    onStateChanged(4);
                }
            } else if (currentState == garageMenuState) {
                String carKey = "car" + CarResourceLoader.carIndex;
                // In the garage, the bottom-left corner leaves through exitToIndex. On the main
                // menu the same corner opens the garage.
                if (touchX <= 180.0F && touchY >= 425.0F) {
                    exitToIndex(activityContext);
                }

                // The modification screen opens only for a car whose status is exactly 1 and whose
                // modification count is 5 or less.
                if (touchX >= 375.0F && touchX <= 500.0F && touchY >= 195.0F && touchY <= 290.0F && SaveData.getInt("gaizhuang_" + CarResourceLoader.carIndex, 0) <= 5 && SaveData.getInt("car" + CarResourceLoader.carIndex, -1) == 1) {
                    onStateChanged(18);
                }

                if (touchX < 80.0F && touchY > 65.0F && touchY < 165.0F && CarResourceLoader.carIndex > 0) {
                    scrollResetFlag = 0;
                    --sdPageOffset;
                    --CarResourceLoader.carIndex;
                }

                // Repair fee tiers by wear: 1-100 costs 200000, 101-200 costs 500000, 101-500 and
                // 201-500 fall into the 1200000 tier as coded (the tier test includes 500), and
                // anything above 500 gives a fee of 0.
                if (touchX >= 245.0F && touchX <= 370.0F && touchY >= 195.0F && touchY <= 290.0F && SaveData.getInt("abrade_car" + CarResourceLoader.carIndex, 0) > 0) {
                    int carIndex = CarResourceLoader.carIndex;
                    String abrCarKey = "abrade_car" + carIndex;
                    // This local shadows the repairCost field and holds the raw wear value, not a
                    // price. The test a few lines down reads this local, while this.repairCost
                    // receives the fee.
                    int repairCost = SaveData.getInt(abrCarKey, -1);
                    String carName = carNames[carIndex];
                    int fee;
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
                    // A character discount scales the fee and truncates the result to an int. For
                    // example, 500000 with a 0.2 discount gives 400000. Characters.selected must
                    // be a valid index into GameState.characters.
                    if (Characters.selected >= 0 && GameState.hasCharacter() && ((Character) GameState.characters.get(Characters.selected)).getDiscount() > 0.0F) {
                        fee = (int) ((1.0F - ((Character) GameState.characters.get(Characters.selected)).getDiscount()) * (float) fee);
                        Log.w("ssaaa", Characters.selected + "--" + GameState.hasCharacter() + "--" + ((Character) GameState.characters.get(Characters.selected)).getDiscount() + "--" + fee);
                    }

                    // Stored in units of 10000 coins, with truncation: 400000 becomes 40.
                    this.repairCost = fee / 10000;
                    if (repairCost > 0 && !repairDialogShown) {
                        // Without a recharge the full fee is charged; the message only advertises
                        // fee × repairDiscount as an incentive.
                        String dialogMsg = "车辆磨损需要修理：\n磨损度：1-100需要20万金币\n磨损度：101-200需要50万金币\n磨损度：201-499需要120万金币\n本次修理需要" + fee + "金币\n" + "<font color='yellow'>开启充值特权,只需" + (int) ((float) fee * GameState.repairDiscount) + "金币\n" + "您还未享有充值特权,只需充值即可开启." + "</font>" + "\n是否修理？";
                        int actualCost = fee;
                        // After any recharge the discounted price is charged. For example, 200000
                        // × 0.8 gives 160000.
                        if (GameState.rechargeAmount > 0) {
                            actualCost = (int) ((float) fee * GameState.repairDiscount);
                            dialogMsg = "车辆磨损需要修理：\n磨损度：1-100需要20万金币\n磨损度：101-200需要50万金币\n磨损度：201-499需要120万金币\n本次修理需要" + fee + "金币\n" + "<font color='red'>您享有 " + (GameState.privilegeLevel + 1) + "级 充值特权,只需</u>" + actualCost + "金币" + "</font>" + "\n是否修理？";
                        }

                        confirmDialog = new ActionDialog(activityContext, "车辆修理", dialogMsg, "是", onRepairPayClick, "否", onRepairBackClick);
                        // Cost, name and save key travel with the dialog so its button handlers
                        // have them.
                        confirmDialog.cost = actualCost;
                        confirmDialog.itemName = carName;
                        confirmDialog.itemKey = abrCarKey;
                        confirmDialog.setCancelable(false);
                        confirmDialog.show();
                        // This flag is shared with the unlock path below, so only one repair or
                        // unlock dialog can be open at a time.
                        repairDialogShown = true;
                    }
                } else if (touchX > 740.0F && touchY > 65.0F && touchY < 165.0F && CarResourceLoader.carIndex < 10) {
                    scrollResetFlag = 0;
                    ++sdPageOffset;
                    ++CarResourceLoader.carIndex;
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

                // Four slot columns. A tap in the gaps between them keeps the previous
                // carSlotIndex, so that earlier slot is applied again to the current offset.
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

                if (menuSelection == 3) {
                    int carIndex = CarResourceLoader.carIndex;
                    String carKey2 = "car" + carIndex;
                    int carStatus = SaveData.getInt(carKey2, -1);
                    String carName = carNames[carIndex];
                    int carPrice = carPrices[carIndex];
                    // This field is reused for the unlock price, also in units of 10000.
                    this.repairCost = carPrice / 10000;
                    int unlockCost;
                    if (carStatus <= 0) {
                        // The flag is set before either dialog so repeated taps cannot open
                        // another one.
                        if (!repairDialogShown) {
                            repairDialogShown = true;
                            // Affordability is checked against the full price, even for players
                            // who would only be charged the discounted one.
                            if (SaveData.getMoney() < carPrice) {
                                showRechargeDialog(activityContext, SaveData.getMoney(), carPrice, carName);
                            } else {
                                // Only privilege level 4 (shown to the player as level 5) is
                                // charged price × unlockDiscount; everyone else pays the full
                                // price and sees the discounted figure as an incentive. For
                                // example, 1000000 × 0.8 gives 800000.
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

                                confirmDialog = new ActionDialog(activityContext, "解锁赛车", dialogMsg, "确定解锁", onUnlockOkClick, "返回", onUnlockBackClick);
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
            } else if (currentState == trackSelectState) {
                // Arrows sit at y > 350 with x < 85 or x > 720. levelPageStart keeps a page of
                // four tracks that shifts when the selection leaves start..start+3. It is then
                // clamped to 0 for tracks 0-3 and to trackCount - 4 near the end. sdIndex follows
                // the position within the page and is capped at 0..3.
                int touchStage = CarData.trackIndex;
                if ((touchX < 85.0F || touchX > 720.0F) && touchY > 350.0F) {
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

                    if (CarData.trackIndex < 4) {
                        levelPageStart = 0;
                    } else if (CarData.trackIndex > CarData.trackCount - 4) {
                        levelPageStart = CarData.trackCount - 4;
                    }

                    // Recording the slot here means the next tap on that same slot applies it
                    // rather than just selecting it.
                    lastModeFlag = sdIndex;
                }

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
                    // A second tap on the same slot applies it; the first tap only selects the
                    // track in that slot.
                    if (lastModeFlag == sdIndex) {
                        applySdIndex(touchStage);
                    } else {
                        selectSlot(levelPageStart + sdIndex);
                        lastModeFlag = sdIndex;
                    }
                }

                if (menuSelection == 3) {
                    applySdIndex(touchStage);
                }

                Log.w("SdIndex + sd_select", levelPageStart + "--" + sdIndex);
            } else if (currentState == bonusState) {
                if (sdEnabled[1] && touchX > 286.0F && touchX < 510.0F) {
                    if (touchY > 135.0F && touchY < 370.0F) {
                        handler.sendEmptyMessage(4);
                    }
                }

                // All three buttons share one 2-second lastClickTime window. A repeated tap inside
                // it returns from the whole handler.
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
                // With network and online mode, busy toggles an overlay. While it is up, only its
                // close box and bottom button respond, and the return skips all other item-screen
                // handling. When not busy, a bottom-left tap opens it, and at x ≤ 180, y ≥ 425 the
                // same tap also reaches the garage check below.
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

                // Each column selects an item type, and frameCount takes the unit price from
                // itemPrices at the same index. The quantity resets to 10 each time. The columns
                // are ignored while a purchase or box opening is active.
                if (touchY >= 120.0F && touchY <= 340.0F && !itemPurchasing && !boxOpening) {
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
                        if (SaveData.getInt("baoxiang_num", 0) > 0) {
                            Time time = new Time();
                            time.setToNow();
                            int currentHour = time.hour;
                            // The free-box counter is cleared whenever the device clock is outside
                            // the 14:00 hour, so the hourly free opens only count inside it.
                            if (currentHour != 14) {
                                SaveData.put("openBoxFN", 0);
                            }

                            int openCountN = SaveData.getInt("openBoxN", 0);
                            int freeBoxCount = SaveData.getInt("openBoxFN", 0);
                            Log.w("mo", SaveData.getMoney() + "--" + openCountN + "--" + freeBoxCount + "--" + currentHour);
                            // The shortage dialog appears only when the player cannot afford
                            // boxPrice and both the first two free opens and the 14:00 free opens
                            // are used up.
                            if (SaveData.getMoney() < GameState.boxPrice && openCountN >= 2 && (currentHour != 14 || freeBoxCount >= 2)) {
                                confirmDialog = new ActionDialog(appContext, "提示", "开启宝箱需要10万金币,您的金币不足,请购买.", "购买", onBoxBuyClick, "取消", onBoxCancelClick);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            } else if (Codec.isNetworkAvailable(appContext)) {
                                Log.w("mDialogIsShow", "" + boxDialogShown);
                                new BoxDialogListener(this);
                                // The flag keeps repeated taps from stacking box dialogs.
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

                                    confirmDialog = new ActionDialog(appContext, "提示", dialogMsg, "开启", onBoxOpenClick, "取消", onBoxSkipClick);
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

                    if (touchX >= 640.0F && touchX <= 785.0F) {
                        // Type 100 lies outside 0..4, so the quantity and buy row below ignore it.
                        // itemPurchasing is not set for coins.
                        purchaseType = 100;
                        purchaseName = "金币";
                        buyQuantity = 0;

                        resetSelection();
                        Log.w("s", "金币");
                    }
                }

                if (touchX < 836.0F && touchX > 580.0F && touchY > 400.0F && !itemPurchasing && !boxOpening) {
                    selectSlot(CarData.trackIndex);
                    onStateChanged(10);
                }

                // The clamp runs for any tap in this band, so a quantity of 0 left by the coin
                // entry becomes 1 here.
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

                if (purchaseType >= 0 && purchaseType < 5 && touchY >= 340.0F && touchY <= 400.0F) {
                    if (touchX >= 240.0F && touchX <= 329.0F) {
                        if (buyQuantity > 0) {
                            // The total is unit price × quantity. For example, 2000 × 10 gives
                            // 20000.
                            showBuyItemDialog(appContext, frameCount * buyQuantity, purchaseName, purchaseType, buyQuantity);
                        } else {
                            showMessageDialog(activityContext, "请输入购买数量.");
                        }
                    }

                    if (touchX >= 500.0F && touchX <= 600.0F) {
                        // -1 disables the buy row until another item is chosen.
                        purchaseType = -1;
                        itemPurchasing = false;
                    }
                }

                int currentPurchaseType = purchaseType;
                // At the last box step, any tap on this screen ends the opening and stops the
                // music.
                if (boxOpening && boxStep == 5) {
                    boxOpening = false;
                    boxFlag = false;
                    MusicPlayer.stop();
                }
            }
        } else if (touchX > 450.0F && touchX < 550.0F && touchY < 60.0F && currentState == 1) {

            // The context must be an Activity, or the cast throws ClassCastException.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://wapgame.189.cn/"));
            ((Activity) activityContext).startActivity(intent);
        } else if (touchX > 350.0F && touchX < 420.0F && touchY < 60.0F && currentState == 1) {

        } else if (menuSelection == 3) {

            onStateChanged(5);
        } else if (menuSelection == 2) {
            onStateChanged(6);
        } else if (menuSelection == 4) {
            onStateChanged(55);
        } else if (menuSelection == 8) {

            onStateChanged(88);
        } else if (menuSelection == 1) {
            CarData.currentMode = CarData.challengeMode;
            onStateChanged(7);
        } else if (menuSelection == 0) {
            // Normal mode always restarts from the first track.
            CarData.currentMode = CarData.normalMode;
            CarData.trackIndex = 0;
            selectSlot(CarData.trackIndex);
            onStateChanged(10);
        }

    }

}
