package com.brivira.car3d3;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.brivira.car3d3.core.Car;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.audio.MusicPlayer;
import com.brivira.car3d3.engine.audio.ResultCallback;
import com.brivira.car3d3.engine.audio.SoundEngine;
import com.brivira.car3d3view.Assistant;
import com.brivira.car3d3view.Characters;
import com.brivira.car3d3view.EffectPlayer;
import com.brivira.car3d3view.GameState;

import java.lang.reflect.Array;

/**
 * Most state is static, so it is shared by every instance of this screen.
 */
public final class CarResourceLoader extends GameScreen {
    public static ResultCallback exitScene;

    public static String playerName;

    public static String playerId;

    public static long timestamp;

    static Context appContext;

    public static Handler uiHandler = new GameMessageHandler();

    static View.OnClickListener clickListener = new ConfirmDismissListener();

    static View.OnClickListener nextClickListener = new NextClickListener();

    static View.OnClickListener backClickListener = new BackClickListener();

    public static boolean isLoaded;

    public static int controlMode;

    private static boolean isLocked;

    public static float cameraTargetPending;

    public static int gameMode;

    public static Car baseModel;

    public static int aiState;

    private static boolean isTransitioning;

    private static int bestTime;

    private static int rankPosition;

    private static int bonusPoints;

    public static int hudState;

    public static int displayScore;

    public static int bonusMoney;

    public static boolean isBusy;

    public static int pressedButton;

    static boolean[] stageFlags;

    public static boolean isNight;

    public static boolean isRaining;

    public static boolean isConnected;

    public static boolean endingSignal;

    public static boolean hudVisible;

    public static boolean isShown;

    public static boolean musicOn;

    public static int modeEasy;

    public static int modeNormal;

    public static int modeHard;

    public static int expectedState;

    static int coinsEarned;

    static boolean bestTimeReached;

    static int elapsedSeconds;

    static int elapsedTime;

    Runnable delayedShowTask = new DelayedShowTask(this);

    Runnable skidTask = new SkidTask(this);

    float keyRight = 0.0F;

    int loadTotal = 0;

    int buyCount = 10;

    int loadIndex = -1;

    String loadMessage = "";

    int[] ballColors = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    boolean isZooming = false;

    boolean isEventActive = false;

    int curStar = SaveData.getInt("tech_game", 0);

    Handler delayHandler = new Handler();

    int dataCountOne = 0;
    int dataCountTwo = 0;
    int dataStart = 1;
    int dataStepOne = 0;
    int dataStepTwo = 0;

    /**
     * Maps an item id to its saved counter: 0 boost_num, 1 miss_num, 2 miss2_num, 3 mines_num, 4
     * fanghu_num. A counter never goes below zero, and any other id changes nothing.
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
    private void updateMoney() {
        // The 5% bonus is written only when the selected assistant is active; otherwise
        // dataCountOne keeps its earlier value. The cast truncates, so a bonusMoney of 199 gives
        // 9, not 9.95.
        if (((Assistant) GameState.assistants.get(Characters.selected)).getState() == Characters.active) { // 助手加成(5%)
            dataCountOne = (int) (bonusMoney * 0.05);

        }

        float temp1 = coinsEarned * dataStart; // 得到金币数
        dataCountTwo = (int) (temp1 * ((Assistant) GameState.assistants.get(Characters.selected)).getRate()); // 助手加成额度

        // Example: bonusMoney 200 with an active assistant (dataCountOne 10), coinsEarned 30,
        // dataStart 1, rate 0.2 (dataCountTwo 6), dataStepOne 0 gives dataStepTwo = 200 + 10 + 6 +
        // 30 + 0 = 246.
        dataStepTwo = bonusMoney + dataCountOne
                + dataCountTwo + coinsEarned * dataStart + dataStepOne;

        // The base coins coinsEarned * dataStart are part of dataStepTwo but are subtracted again
        // here, so only the bonuses reach the saved money. With the numbers above the balance
        // grows by 216.
        SaveData.putInt("money", SaveData.getMoney()
                + (dataStepTwo - (coinsEarned * dataStart)));
    }

    /**
     * 从路径位图中沿黑色像素逐点追踪出路径坐标
     */
    private static int[][] buildPath(int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled = false keeps the bitmap at its stored pixel size, so the start coordinates
        // from pathStarts match pixel positions regardless of screen density.
        options.inScaled = false;
        int resourceId = GameState.pathMaps[index];
        int startX = GameState.pathStarts[index][0];
        int startY = GameState.pathStarts[index][1];
        String direction = "";
        int pathLength = 0;
        // Element [2] of the start entry picks the first heading: 0 means left, anything else
        // means right.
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
        boolean[][] mapPath = (boolean[][]) Array.newInstance(boolean.class, temp);
        int[] pixel = new int[mapWidth * mapHeight];
        bitmap.getPixels(pixel, 0, mapWidth, 0, 0, mapWidth, mapHeight);
        for (int i = 0; i < pixel.length; i++) {
            // Pixels arrive row by row, so x = i % width and y = i / width; with width 100, i =
            // 250 gives (50, 2). mapPath is indexed [x][y], not [row][column].
            mapPath[i % mapWidth][i / mapWidth] = false;
            // -16777216 is 0xFF000000, opaque black in ARGB. Any other colour, including
            // semi-transparent black, is off the path.
            if (pixel[i] == -16777216) {
                pathLength++;
                mapPath[i % mapWidth][i / mapWidth] = true;
            }
        }
        int[] pathArray = new int[]{pathLength, 2};
        int[][] actualPath = (int[][]) Array.newInstance(int.class, pathArray);
        // The trace runs exactly as many steps as there are black pixels and never marks pixels as
        // visited. It keeps moving forward because no heading's preference list contains the pixel
        // straight behind it: "right" never checks the left neighbour, "left" never checks the
        // right, "up" never checks below and "down" never checks above.
        for (int step = 0; step < pathLength; step++) {
            if (step == 0) {
                actualPath[step][0] = startX;
                actualPath[step][1] = startY;
            } else {
                startX = actualPath[step - 1][0];
                startY = actualPath[step - 1][1];
                // Each step reads all eight neighbours of the previous point, so the path may
                // continue diagonally.
                boolean upLeft = mapPath[startX - 1][startY - 1];
                boolean isUp = mapPath[startX][startY - 1];
                boolean upRight = mapPath[startX + 1][startY - 1];
                boolean isLeft = mapPath[startX - 1][startY];
                boolean right = mapPath[startX + 1][startY];
                boolean downLeft = mapPath[startX - 1][startY + 1];
                boolean isDown = mapPath[startX][startY + 1];
                boolean downRight = mapPath[startX + 1][startY + 1];
                // Horizontal headings try straight ahead first, then the two forward diagonals,
                // then up and down, then the rear diagonals. The new heading follows from the move
                // alone: any move with a sideways part sets "left" or "right", and only a purely
                // vertical move sets "up" or "down".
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
                    // Vertical headings check a side neighbour before the diagonals. "up" tries
                    // left before upper-left and upper-right. "down" tries right before
                    // lower-right and lower-left.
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
        // The bitmap is recycled once tracing is done; only the coordinate array is kept.
        isLoaded = true;
        bitmap.recycle();
        return actualPath;
    }

    public final void handleTouch(float x, float y, Context context) {
        // This is captured before any item branch sets baseModel.state, so onEvent receives the
        // state as it was when this touch began.
        int savedVersion = baseModel.state;

        if (aiState == modeNormal && isRaining && gameMode != CarData.tutorialMode) {
            displayScore = 1;
            aiState = modeEasy;
            hudVisible = false;
            // Removing any pending copy first keeps at most one delayedShowTask queued once it is
            // posted again below.
            delayHandler.removeCallbacks(delayedShowTask);
            if (isEventActive) {
                if (controlMode == 0) {
                    // The hint key follows the control mode in use: mode 0 writes teach_tishi0,
                    // any other mode writes teach_tishi1.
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
            // Sound is turned on only when both the in-memory flag and the saved soundOn are off;
            // in every other case the press turns it off. Both saved keys always receive the same
            // value.
            if (!musicOn && !SaveData.getBoolean("soundOn", false)) {
                SoundEngine engine = SoundEngine.instance;
                SoundEngine.enable();
                musicOn = true;
                // The track starts only if nothing is playing, so a running track is not
                // restarted.
                if (MusicPlayer.current() == null) {
                    MusicPlayer.play("car3d_saidao1.ogg", true);
                }
                uiHandler.sendEmptyMessageDelayed(20, 200L);
                soundOn = true;
            } else {
                SoundEngine engine = SoundEngine.instance;
                SoundEngine.disable();
                musicOn = false;
                MusicPlayer.stop();
                soundOn = false;
            }
            SaveData.putBoolean("soundOn", soundOn);
            SaveData.putBoolean("musicOn", soundOn);
        }

        // 处理道具按钮事件
        if (levelIndex >= 0 && !isBusy && pressedButton == -1) {
            loadIndex = -1;
            loadMessage = "";
            if (x <= 100.0F && y >= 170.0F && y <= 260.0F) {
                baseModel.onEvent("", 100);
            }

            // 处理防护道具使用事件
            if (x >= 700.0F && y >= 340.0F && y <= 425.0F && curStar >= 2) {
                loadIndex = 4;
                if (CarData.currentMode == CarData.tutorialMode) {
                    uiHandler.sendEmptyMessage(22);
                    aiState = modeNormal;
                } else if (aiState == modeEasy || (isConnected && curStar == 2)) {
                    if (bonusPoints > 0) {
                        // stageFlags[0] stays true after a use and blocks the next use while set.
                        // isNight blocks a new shield while the current one is still active.
                        if (stageFlags[0] == false) {
                            if (curStar == 2 && aiState == 5 && isConnected) {
                                startTechEffect();
                            }
                            if (!isNight) {
                                activateItem(0);
                                stageFlags[0] = true;
                                EffectPlayer.play(EffectPlayer.shieldEffect);
                                isNight = true;
                                exitScene.onResult(0.75F);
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
            if (x >= 700.0F && y >= 240.0F && y <= 325.0F && curStar > 0) {
                loadIndex = 1;
                if (CarData.currentMode == CarData.tutorialMode) {
                    if (isShown) {
                        // In tutorial mode the effect ends five seconds after the current elapsed
                        // count, and skidTask runs two seconds from now.
                        elapsedTime = elapsedSeconds + 5;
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
                } else if ((aiState == modeEasy && curStar > 1) || (isConnected && curStar == 1)) {
                    if (bestTime > 0) {
                        if (stageFlags[1] == false) {
                            if (curStar == modeEasy && aiState == modeNormal && isConnected) {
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
            if (x >= 700.0F && y >= 140.0F && y <= 225.0F && (curStar >= 0 && endingSignal || CarData.currentMode == CarData.tutorialMode)) {
                loadIndex = 0;
                // Tutorial mode sets tech_game to 5 when it is not positive. curStar was read from
                // the same key when this screen was built, so this write does not change curStar
                // here.
                if (CarData.currentMode == CarData.tutorialMode && SaveData.getInt("tech_game", 0) <= 0) {
                    SaveData.putInt("tech_game", 5);
                }
                if (CarData.currentMode == CarData.tutorialMode && isShown) {
                    if (rankPosition > 0) {
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (curStar == 0 && aiState == 5) {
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
                        // In tutorial mode with no boosts left, the saved count becomes
                        // rankPosition + 1 and is read back, so the use below always has one boost
                        // to spend. Starting from 0 it saves 1, and after the use both the field
                        // and boost_num are back at 0.
                        SaveData.putInt("boost_num", rankPosition + 1);
                        rankPosition = SaveData.getInt("boost_num", 0);
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (curStar == 0 && aiState == 5) {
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
                } else if (aiState == modeEasy || (isConnected && curStar == 0)) {
                    if (rankPosition > 0) {
                        System.out.println("加速");
                        if (stageFlags[2] == false) {
                            if (curStar == 0 && aiState == 5) {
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
            if (y >= 190.0F && y <= 250.0F) {
                if (x >= 370.0F && x <= 440.0F) {
                    buyCount = buyCount - 1;
                }
                if (x >= 490.0F && x <= 565.0F) {
                    buyCount = buyCount + 1;
                }
            }
            // The quantity is clamped to 1..50. Pressing plus at 50 gives 51, which is cut back to
            // 50.
            if (buyCount <= 1) {
                buyCount = 1;
            }
            if (buyCount >= 50) {
                buyCount = 50;
            }
            if (y >= 340.0F && y <= 400.0F) {
                if (x >= 240.0F && x <= 329.0F && buyCount > 0) {
                    isBusy = false;
                    CarMenuScreen.showBuyItemDialog(context, loadTotal, loadMessage, loadIndex, this.buyCount);
                }
                // The panel cannot be closed while aiState equals modeHard or expectedState.
                if (x >= 500.0F && x <= 600.0F && aiState != modeHard && aiState != expectedState) {
                    hudState = 0;
                    aiState = modeEasy;
                    isBusy = false;
                }
            }
        }

        // 处理购买成功事件
        try {
            if (CarMenuScreen.buySuccess) {
                aiState = modeNormal;
                hudState = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLocked) {
            isTransitioning = false;
        }
        if (controlMode == 1) {
            cameraTargetPending = 0.0f;
        }
    }
}
