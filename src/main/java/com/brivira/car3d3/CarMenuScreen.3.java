package com.brivira.car3d3;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.pxiaoao.pojo.task.TaskGift;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3.engine.font.FontRenderer;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.DismissClickListener;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.MenuView;
import com.jallatro.dialog.ConfirmDialog;
import com.jallatro.dialog.PayDialog;
import com.jallatro.sdk.SdkConfig;
import com.jallatro.sdk.SdkHelper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu screen that keeps its dialogs, task texts and screen states in statics, so every instance
 * and dialog callback shares them.
 */
public final class CarMenuScreen extends GameScreen {
    static long lastPayDialogTime;
    static ConfirmDialog joinDialog;
    public static PayDialog payDialog;
    static Long sdGoldStartTime;
    static Long sdGoldEndTime;
    static String[] taskLines0;
    static String[] taskLines1;
    static String[] taskLines2;
    static String[] finishedTaskLines0;
    static String[] finishedTaskLines1;
    static String[] finishedTaskLines2;
    static String[] activeTaskLines1;
    static String[] activeTaskLines2;
    static Context appContext;
    static String buyText = "\u8d2d\u4e70" + GameState.currencyName;
    static View.OnClickListener onCloseDialogClick = new ShopClickListener();
    static View.OnClickListener confirmOkListener = new RentClickListener();
    static View.OnClickListener levelLockListener = new UseClickListener();
    static View.OnClickListener cancelListener = new CancelClickListener();
    static View.OnClickListener clickListener = new ClickListener();
    static View.OnClickListener onMusicToggleClick = new RetryClickListener();
    static View.OnClickListener dismissListener = new DismissClickListener();
    static View.OnClickListener helpListener = new HelpClickListener();
    static View.OnClickListener onSpeedItemClick = new SpeedItemClickListener();
    static View.OnClickListener popupClickListener = new PopupClickListener();
    public static MenuView loadingDialog = new MenuView();
    private static String bestRecordText;
    static int menuSelection;
    static int touchedIndex;
    public static int currentState;
    private static String[][] buttonKeys;
    public static int garageMenuState;
    public static int itemState;
    public static int menuState;
    public static int lastState;
    public static boolean itemPurchasing;
    public static boolean boxOpening;
    static int[] telecomPayItems;
    static int[] telecomPayValues;
    static int[] payItems;
    static int[] payValues;
    public static boolean hasSpecialCar;
    public static int[] giftItemIds;
    public static int[] giftItemNums;
    public static int[] giftGoldNums;
    static String[] taskProgressTexts;
    static String activeTaskText1;
    static String activeTaskText2;
    static String finishedTaskText0;
    static String finishedTaskText1;
    static String finishedTaskText2;
    public static boolean[] taskRewarded;
    public static boolean[] taskReached;
    public static boolean[] sdEnabled;
    public static boolean[] sdButtonEnabled;
    int frameCount;
    Long sdRemainingTime;
    String sdRemainingText;
    int baseY = 150;
    float scrollSpeed = 0.8F;
    private String modeName = "";
    String bestKey = null;
    int lastTouchY = 0;
    int topTouchCount = -100000;
    int bottomTouchCount = 10000;
    int leftTouchCount = -200000;
    int rightTouchCount = -200000;
    int bottomRightTouchCount = -200000;
    ButtonId pendingAction = ButtonId.none;

    private static void drawTaskBadge(GL10 gl) {
        // The badge is drawn only when there are pending task notifications, and the count sits
        // over the badge background.
        if (GameState.taskPushCount > 0) {
            imageDrawer.drawImage("task_push_bg", 690, 0);
            FontRenderer.drawText(gl, "" + GameState.taskPushCount, 709, 15, 22, 37);
        }
    }

    /**
     * The flag is cleared before stopping playback. soundPlayer may be null before resources are
     * loaded.
     */
    public static void stopAudio() {
        GameState.bgmPlaying = false;
        MusicPlayer.stop();
        if (CarResourceLoader.soundPlayer != null)
            CarResourceLoader.soundPlayer.stop();
    }

    /**
     * A negative level shows the buy button, otherwise the go button. The "_c" variant is the
     * pressed image, shown while the buy zone is held.
     */
    private void drawGoButton(int desiredLevel) {
        if (desiredLevel < 0) {
            if (pendingAction == ButtonId.select_car_buy) {
                imageDrawer.drawImage("goumai_4_c", 590, 390);
            } else {
                imageDrawer.drawImage("goumai_4", 590, 390);
            }
        } else {
            if (pendingAction == ButtonId.select_car_buy) {
                imageDrawer.drawImage("select_car_go_c", 590, 390);
            } else {
                imageDrawer.drawImage("select_car_go", 590, 390);
            }
        }
    }

    public static void showPayDialog() {
        // Calls within 3000 ms of the last shown dialog are ignored. lastPayDialogTime starts at
        // 0, so the first call always passes.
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
            // Carrier 3 gets its own item and value arrays, and every other carrier, including
            // unknown, uses the default pair.
            if (carrier == 3) {
                CarMenuScreen.payDialog = new PayDialog(CarMenuScreen.appContext, "\u8d2d\u4e70\u91d1\u5e01", "\u5151\u6362", "\u786e\u5b9a", CarMenuScreen.levelLockListener, "\u53d6\u6d88", CarMenuScreen.cancelListener, CarMenuScreen.telecomPayItems, CarMenuScreen.telecomPayValues);
            }
            else {
                CarMenuScreen.payDialog = new PayDialog(CarMenuScreen.appContext, "\u8d2d\u4e70\u91d1\u5e01", "\u5151\u6362", "\u786e\u5b9a", CarMenuScreen.levelLockListener, "\u53d6\u6d88", CarMenuScreen.cancelListener, CarMenuScreen.payItems, CarMenuScreen.payValues);
            }
            // Not cancelable, so the back key can't dismiss it. Only the OK and cancel listeners
            // close it.
            CarMenuScreen.payDialog.setCancelable(false);
            CarMenuScreen.payDialog.show();
            CarMenuScreen.lastPayDialogTime = System.currentTimeMillis();
        }
    }

    private void selectLevel(final int levelSelection) {
        GameState.selectedLevel = levelSelection + 1;
        if (CarData.mode == CarData.careerMode) {
            CarData.stage = levelSelection;
            CarData.difficulty = CarData.stageDifficulties[CarData.stage];
            final int[] stageValues = CarData.stageValues;
            final int currentStage = CarData.stage;
        } else {
            CarData.otherModeStage = levelSelection;
        }
        // Stage is read after the branch. In non-career modes only otherModeStage changes, so the
        // record key still uses the previous CarData.stage.
        final int stage = CarData.stage;
        final int mode = CarData.mode;
        final int difficulty = CarData.difficulty;
        bestKey = "mBest_" + stage + "_" + mode;
        // A stored -1 means no record. Difficulty 2 shows the raw number, and every other
        // difficulty shows it as zero-padded minutes and seconds. For example, 125 becomes
        // "02:05".
        final int best = SaveData.getInt(bestKey, -1);
        bestRecordText = "";
        if (best == -1) {
            bestRecordText += "\u672a\u5b8c\u6210";
        }
        else if (CarData.difficulty == 2) {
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

    public static void returnToMenu() {
        // The AI state falls back to modeEasy with hudState 0 unless it is already modeHard or
        // expectedState.
        if (CarResourceLoader.aiState != CarResourceLoader.modeHard && CarResourceLoader.aiState != CarResourceLoader.expectedState) {
            CarResourceLoader.hudState = 0;
            CarResourceLoader.aiState = CarResourceLoader.modeEasy;
        }
    }

    /**
     * Checks run in order. Levels above 22 at or past lockLevel use code 1000. Otherwise a level
     * above the saved "sdunlock" value and at or past lockLevel uses code 1003. "sdunlock"
     * defaults to -1, so with no save every level from 0 up passes that test. Anything else enters
     * the game directly.
     */
    private static void checkLevelUnlock(final int level) {
        if (level > 22 && level >= CarData.lockLevel) {
            payOrPurchase(CarMenuScreen.appContext, 1000, 100000, SaveData.getGold());
        }
        else if (level > SaveData.getInt("sdunlock", -1) && level >= CarData.lockLevel) {
            payOrPurchase(CarMenuScreen.appContext, 1003, 100000, SaveData.getGold());
        }
        else {
            enterGameMode();
        }
    }

    public static void refreshTasks() {
        String sdtask_g1 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        String sdtask_g2 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        String sdtask_g3 = "\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u573a\u6bd4\u8d5b\uff0c\u53c2\u52a05\u57ce\u4e2a\u6bd4\u8d5b";
        for (int j = 0; j < GameState.taskList.size(); ++j) {
            final EffectPlayer ts = (EffectPlayer) GameState.taskList.get(j);
            // Only the first three tasks supply the text shown in the three task columns. The
            // status-1 text is kept for slots 1 and 2 only, while status-2 text is kept for all
            // three.
            if (j == 0) {
                sdtask_g1 = ts.description;
            }
            else if (j == 1) {
                sdtask_g2 = ts.description;
            }
            else if (j == 2) {
                sdtask_g3 = ts.description;
            }
            for (int i = 0; i < ts.gifts.size(); ++i) {
                CarMenuScreen.giftItemIds[j] = -1;
                CarMenuScreen.giftItemNums[j] = -1;
                if (((TaskGift) ts.gifts.get(i)).getId() == 0) {
                    CarMenuScreen.giftGoldNums[j] = ((TaskGift) ts.gifts.get(i)).getNum();
                }
                else if (((TaskGift) ts.gifts.get(i)).getId() > 0) {
                    CarMenuScreen.giftItemIds[j] = ((TaskGift) ts.gifts.get(i)).getId();
                    CarMenuScreen.giftItemNums[j] = ((TaskGift) ts.gifts.get(i)).getNum();
                }
            }
            // Targets above 10000 are shown in units of 10000 with a "w" suffix. For example,
            // progress 25000 of 50000 gives "2.5w/5w", and 30000 of 40000 gives "3w/4w". A target
            // of exactly 10000 uses the plain "progress/target" form.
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
                CarMenuScreen.taskProgressTexts[j] = tmpa + tmpb;
            }
            else {
                CarMenuScreen.taskProgressTexts[j] = ts.getProgress() + "/" + ts.getTarget();
            }
            // A target of 0 or less never counts as reached, so its claim button stays disabled
            // even when progress is 0.
            if (ts.getProgress() >= ts.getTarget() && ts.getTarget() > 0) {
                CarMenuScreen.taskReached[j] = true;
                CarMenuScreen.sdButtonEnabled[j] = true;
            }
            else {
                CarMenuScreen.taskReached[j] = false;
                CarMenuScreen.sdButtonEnabled[j] = false;
            }
            if (ts.status == 0) {
                CarMenuScreen.sdEnabled[j] = false;
            }
            else if (ts.status == 1) {
                CarMenuScreen.sdEnabled[j] = true;
                if (j == 1) {
                    CarMenuScreen.activeTaskText1 = ts.description;
                }
                if (j == 2) {
                    CarMenuScreen.activeTaskText2 = ts.description;
                }
            }
            else if (ts.status == 2) {
                CarMenuScreen.taskRewarded[j] = true;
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
        // Splits the text into lines of 7 characters, the last line taking the remainder. For
        // example, length 15 gives (15-1)/7+1 = 3 lines of 7, 7 and 1 characters. A null or empty
        // text leaves the previous array untouched.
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
        // Returns to the saved state and resets the loading view once all task arrays are rebuilt.
        CarMenuScreen.currentState = CarMenuScreen.lastState;
        CarMenuScreen.loadingDialog.reset();
    }

    public static boolean checkSdGoldTime() {
        // Only a strictly negative remaining time enables the special car; exactly 0 still counts
        // as waiting.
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
        String message = SdkConfig.getMessage();
        CarMenuScreen.joinDialog = new ConfirmDialog(Moto3DActivity.instance, SdkConfig.getTitle(), message, "\u53d6\u6d88", CarMenuScreen.dismissListener, "\u53c2\u52a0", CarMenuScreen.helpListener);
        CarMenuScreen.joinDialog.setCancelable(false);
        CarMenuScreen.joinDialog.show();
    }

    private static void startContest() {
        CarData.mode = 3;
        CarData.difficulty = 3;
        CarData.stage = GameState.randomInt(5, 10);
        final SdkHelper sdkHelper = LogActivity.sdkHelper;
        SdkHelper.logEvent("game_type", "game_zbs", "0");
    }

    /**
     * Difficulty and mode are both set to sdGoldMode, and the special circuit 6 is forced before
     * the game state switches.
     */
    private static void startSdGoldRace() {
        CarData.difficulty = CarData.sdGoldMode;
        CarData.mode = CarData.sdGoldMode;
        CarResourceLoader.circuitId = 6;
        final int gameMode = CarData.difficulty;
        MusicPlayer.stop();
        CarResourceLoader.aiState = CarResourceLoader.modeExpert;
        CarResourceLoader.gameMode = gameMode;
        GameSurfaceView.gameState = 2;
        // Writing now as the start time restarts the countdown that getSdRemainingTime and
        // checkSdGoldTime read back.
        SaveData.putLong("sd_gold_time", System.currentTimeMillis());
        GameState.sdGoldPending = false;
    }

    private static void drawCheckCar() {
        imageDrawer.drawImage("cheke_car_" + CarResourceLoader.carIndex, 140, 230);
    }

    /**
     * Row 6 and row 14 hold the labels for the two settings screens, which onTouchDown handles as
     * states 6 and 14. Row 14 column 0 names the opposite of the current sound state, so enabled
     * sound shows the "close" image.
     */
    private static void updateSettingKeys() {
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
        if (SoundEngine.instance.isEnabled()) {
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
        if (SaveData.vibrationEnabled) {
            CarMenuScreen.buttonKeys[14][2] = "ui_vibration_open";
        }
        else {
            CarMenuScreen.buttonKeys[14][2] = "ui_vibration_close";
        }
        if (CarMenuScreen.bestDisplay) {
            CarMenuScreen.buttonKeys[6][3] = "ui_display_general";
        }
        else {
            CarMenuScreen.buttonKeys[6][3] = "ui_display_best";
        }
    }

    private static void drawMoney() {
        imageDrawer.drawImage("money02", 170, 418);
        drawNumber(SaveData.getGold(), 440, 437, "m");
    }

    /**
     * Negative remaining time is clamped to 0 for display, so the text never shows a negative
     * countdown.
     */
    private String getSdRemainingText() {
        sdRemainingTime = CarMenuScreen.getSdRemainingTime();
        if (sdRemainingTime > 0L) {
            sdRemainingText = GameState.formatTime(sdRemainingTime);
        }
        else {
            sdRemainingText = GameState.formatTime(0L);
        }
        return sdRemainingText;
    }

    /**
     * Start time defaults to 0 when no race was ever started, so the remaining time is far
     * negative and the race counts as available. For example, start 1,000,000 with interval
     * 600,000 ends at 1,600,000; at now 1,500,000 it returns 100,000 ms.
     */
    private static Long getSdRemainingTime() {
        CarMenuScreen.sdGoldStartTime = SaveData.getLong("sd_gold_time", 0L);
        CarMenuScreen.sdGoldEndTime = CarMenuScreen.sdGoldStartTime + GameState.sdGoldInterval;
        return CarMenuScreen.sdGoldEndTime - System.currentTimeMillis();
    }

    public final void resetFrameCount() {
        frameCount = 0;
    }

    /**
     * Checks run top to bottom and later matches overwrite earlier ones, so reordering them
     * changes which button wins where zones overlap. pendingAction and menuSelection are reset on
     * every touch, but touchedIndex keeps its last value.
     */
    public final void onTouchDown(final float n, final float n2) {
        pendingAction = ButtonId.none;
        // A touch at exactly y = 100 increments neither the top nor the bottom counter. Each
        // qualifying touch adds 100 to its counter.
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
        // Top-bar tabs are ignored while a box is opening or an item is being bought.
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
        // This zone applies in every state. Later state-specific checks can override it, for
        // example the state 6 and 14 zone below.
        if (n < 210.0f && n2 > 410.0f) {
            CarMenuScreen.menuSelection = 5;
        }
        if (CarMenuScreen.currentState == CarMenuScreen.menuState && n <= 755.0f && n >= 380.0f && n2 >= 90.0f && n2 <= 325.0f) {
            CarMenuScreen.menuSelection = 3;
        }
        // Garage and task screens are exclusive branches. The task claim zones respond only when
        // the matching sdButtonEnabled flag was set by refreshTasks.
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
        if ((CarMenuScreen.currentState == 6 || CarMenuScreen.currentState == 14) && n < 200.0f && n2 > 400.0f) {
            CarMenuScreen.menuSelection = 7;
        }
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
            // The sd_2 and sd_3 zones overlap between x 550 and 555, where sd_3 wins because it is
            // checked later. Between 245 and 250 no button is hit.
            if (n < 710.0f && n > 550.0f) {
                pendingAction = ButtonId.select_sd_3;
            }
        }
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
            // This zone overlaps shop_duobaoge for x between 120 and 260 below y 420, and
            // shop_duobao_pay wins there.
            if (n > 120.0f && n < 420.0f && n2 > 420.0f) {
                pendingAction = ButtonId.shop_duobao_pay;
            }
        }
        // Only the first touch in state 15 is recorded. lastTouchY stays set until something puts
        // it back to 0, which makes it the anchor for later moves.
        if (CarMenuScreen.currentState == 15 && lastTouchY == 0) {
            lastTouchY = (int) n2;
        }
    }
}
