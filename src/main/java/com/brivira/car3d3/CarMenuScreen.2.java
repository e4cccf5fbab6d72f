package com.brivira.car3d3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3.engine.sound.MusicPlayer;
import com.brivira.car3d3.engine.text.FontManager;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3view.index;
import com.jallatro.dialog.GameEngine;
import com.jallatro.pay.RewardRequest;
import com.jallatro.sdk.SdkHelper;
import com.jallatro.sdk.StatsAgent;
import com.jallatro.sdk.promo.CompetitionDialog;
import com.jallatro.sdk.event.EventClient;
import com.jallatro.sdk.promo.EventManager;

import javax.microedition.khronos.opengles.GL10;

public final class CarMenuScreen extends GameScreen {
    static int itemPriceBase;
    static int itemCount;// 道具的个数
    static Context appContext;
    public static Handler handler = new GameHandler();
    /**
     * 活动是否开启的标示true：开启，false：关闭
     */
    public static boolean activityEnabled;
    static GameEngine confirmDialog;// 提示购买的对话框
    public static boolean dialogShowing;// 充值对话框只显示一个
    // 游戏当前状态:用于切换
    public static int currentState;
    public static int menuState;// 菜单模式
    static boolean carRepairPending;
    static boolean purchasePending;
    int baseY = 150;

    public static int levelPageStart;// 当前选择的索引关卡

    private void drawLevelSelect(int current, GL10 gl10) {
        int map = CarData.currentMap;
        int scPic = CarData.trackIds[current];// 取得赛车显示图片
        int tempLevel = current;
        // When current equals trackCount, the highlight compare is clamped to the last track.
        if (current == CarData.trackCount) {
            tempLevel = CarData.trackCount - 1;
        }

        // The selection frame appears only once 500 ms have elapsed.
        if (elapsedMillis >= 500) {// 动态选择框
            String curSelectKuang = "select_kuang";// 动态选择框图片
            // 画选框
            images.drawImage(curSelectKuang, 315, 69);
        }

        String scBig = "sd" + scPic + "_big";
        // 画赛车大图片
        images.drawImage(scBig, 315, 69);

        /**
         * 获取当前关卡对应的分数和段位星级
         */
        // 分数
        int fenshu = SaveData.getInt("score" + map + "_" + CarData.mode, 0);
        // 星级，根据分数，和当前关卡类型
        int star = 0;
        // Casual thresholds: 65000 or more gives 3 stars, 60000 to 64999 gives 2, 1 to 59999 gives
        // 1, and 0 or less gives 0. For example, 62000 gives 2. Modes with no table here stay at
        // 0.
        if (CarData.mode == CarData.modeCasual) {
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
        // Challenge thresholds are 60000 and 55000, with the same pattern as casual.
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
        if (CarData.mode == CarData.modeHard) {
            // Hard thresholds are 11000 and 8000. For example, 9000 gives 2 stars.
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
        if (CarData.currentMap + 1 > CarData.unlockedCount) {
            // currentMap is zero-based and unlockedCount is a count. -1 marks the track as locked,
            // so no star is drawn.
            fenshuPic = -1;
            images.drawImage("lock_small", 530, 160);

        } else {
            fenshuPic = star;

        }

        if (fenshuPic >= 0) {
            // 画段位背景
            images.drawImage("star_bg", 450, 80);
            // 画段位
            images.drawImage("star_" + fenshuPic, 480, 85);
        }
        // 最后一页只显示最后四关
        if (levelPageStart > CarData.trackCount - 4) {
            levelPageStart = CarData.trackCount - 4;// 重置第一行当前的关卡索引
        }
        // 显示四关小图
        for (int i = 0; i < 4; i++) {
            // tempLevel1 is the 1-based track number shown in the label. Arrays are indexed with
            // tempLevel1 - 1.
            int tempLevel1 = levelPageStart + i + 1;
            // 赛车图片坐标
            int xPos = 40 + i * 155;
            int yPos = 330;
            // 取得赛车显示图片
            int scPic1 = CarData.trackIds[tempLevel1 - 1];
            String scSmall = "sd" + scPic1 + "_b";
            // A tile uses its "_a" image when pressed or when it is the currently selected track.
            if (pendingAction == levelButtons3[i]) {
                scSmall = "sd" + scPic1 + "_a";
            } else if (levelPageStart + i == tempLevel) {
                scSmall = "sd" + scPic1 + "_a";
            }

            // 画小图
            images.drawImage(scSmall, xPos, yPos);
            // 显示地图名称
            String mapName = tempLevel1 + "." + trackNames[tempLevel1 - 1];

            FontManager.drawText(gl10, mapName, 105 + i * 160, 452, 23, 34);

            // A tile is locked when its 1-based number is above unlockedCount.
            if (tempLevel1 > CarData.unlockedCount) {
                images.drawImage("lock_small", 140 + i * 155, 350);
            }

        }
    }

    /**
     * buyListener is attached to the "取消" button and confirmOkListener to the "购买" button in
     * showAlertDialog, so go by where each is used, not by its name.
     */
    static View.OnClickListener buyListener = new BackClickListener();
    static View.OnClickListener confirmOkListener = new RentClickListener();
    static View.OnClickListener levelLockListener = new UseClickListener();
    static View.OnClickListener clickListener = new ClickListener();
    static View.OnClickListener helpListener = new HelpClickListener();

    // 等待购买提示框的确定按钮
    static View.OnClickListener onRepairOpenClick = new MessageOkClickListener();
    static View.OnClickListener shopCancelListener = new MessageCancelClickListener();

    // 点击购买按钮后的提示信息的购买按钮
    static View.OnClickListener buyOkListener = new BuyItemOkClickListener();

    // 点击购买按钮后的提示信息的返回按钮
    static View.OnClickListener buyBackListener = new BuyItemBackClickListener();
    // 当有物品不足时出现的立即充值购买的监听
    static View.OnClickListener payOkListener = new RechargeClickListener();
    // 当有物品不足时出现的继续游戏的监听
    static View.OnClickListener continueGameListener = new ContinueGameClickListener();
    // 购买特权对话框的立即购买按钮
    static View.OnClickListener privilegeBuyListener = new PrivilegeBuyClickListener();
    // 购买特权对话框的取消按钮
    static View.OnClickListener privilegeCancelListener = new PrivilegeCancelClickListener();
    ButtonId[] levelButtons3 = {// 选关的四个按钮
            ButtonId.select_sd_0, ButtonId.select_sd_1, ButtonId.select_sd_2, ButtonId.select_sd_3};
    /**
     * 按钮当前的动作状态
     */
    ButtonId pendingAction = ButtonId.none;

    /**
     * Each character is drawn as the image named prefix plus that character, 12 px apart. For
     * example, "12" with prefix "t" draws "t1" at x and "t2" at x + 12.
     */
    static void drawTextRow(String surchar, int xCoor, int yCoor, String char1) {
        char[] qtChar = surchar.toCharArray();
        int xOffset = 12;// 控制列文字左右间隔的变量
        for (int i = 0; i < qtChar.length; i++) {
            String picNameTime = char1 + qtChar[i];
            images.drawImage(picNameTime, xCoor + i * xOffset, yCoor);
        }
    }

    /**
     * Characters are laid out left to right, 40 px apart, starting at x = -45 and at the given y.
     */
    static void drawTextColumn(String surchar, int yCoor, String char1) {
        int xCoor = 0;
        char[] qtChar = surchar.toCharArray();
        int refHeight = 40;// 控制文字左右间隔的变量
        for (int i = 0; i < qtChar.length; i++) {
            String text = qtChar[i] + "";
            String picNameTime = char1 + qtChar[i];
            images.drawImage(picNameTime, i * refHeight - 45 + xCoor, yCoor);
        }
    }

    /**
     * Characters are drawn at y 150, starting at x 100 and stepping 29 px.
     */
    private static void drawTextLine(String surchar, String char1) {
        int xOffset = 100;
        char[] qtChar = surchar.toCharArray();
        int x = 0;
        for (int i = 0; i < qtChar.length; i++) {
            String text = qtChar[i] + "";
            String picNameTime = char1 + qtChar[i];
            images.drawImage(picNameTime, i * 29 + xOffset + x, 150);
        }
    }

    static GameEngine confirmDialog2;
    static int priceCoins;// 本次购买需要的金币

    static void showAlertDialog(String message, String rmbCode, int backcody, int goodscody) {

        // 判断实例是否存在或者是否显示
        if (confirmDialog2 == null || !confirmDialog2.showing || confirmDialog2 == null) {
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

    static int itemType;
    static String itemName;// 该变量用于保存购买的条目的名称

    /**
     * 按道具的类型发放道具
     *
     * @param type
     * @return 是否发放成功
     */

    public static boolean applyItemEffect(int type, String name) {
        itemType = type;// 设置本次购物的类型
        itemName = name;
        boolean reduceFlag = false;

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
            // These reward codes store the device subscriber ID under "duijiangCode" instead of
            // adding items.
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

        // Once set here, dialogShowing stays true, so later calls show nothing until it is reset.
        if (!dialogShowing) // 只有当对话框没显示的时候
        {
            dialogShowing = true;
            // 创建自定义对话框
            confirmDialog = new GameEngine(context, t, m, "立即购买", payOkListener, "继续游戏", continueGameListener);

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
            showRechargeDialog(context, SaveData.getMoney(), j, itemName1);
        } else {

            // purchasePending and the price fields are set before the dialog shows, so the buy
            // button's listener can read them.
            purchasePending = true;
            priceCoins = j;
            itemCount = count;
            itemPriceBase = base;
            String m = "购买" + count + "个" + itemName1 + "需要" + priceCoins + "金币";

            // The balance check above uses the full price j. Only with privilegeState above 0 does
            // priceCoins drop to the discounted value, truncated by the cast. For example, 10000
            // at a discount of 0.8 gives 8000. The first line of the message still shows the full
            // price, because it was built before this.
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

    public static int challengeModeCode;

    /**
     * 退出到首页
     *
     * @param context
     */
    public static void exitToIndex(Context context) {
        // Any exception from the SDK exit calls is swallowed, so the index screen still opens,
        // data is saved and the activity finishes.
        try {
            SdkHelper.beforeExit(appContext, GameState.exitParam);
            SdkHelper.exit();
        } catch (Exception e) {
        }
        Intent intent = new Intent(context, index.class);
        context.startActivity(intent);
        // 保存数据
        SaveData.save();
        Moto3DActivity.activityInstance.finish();
    }

    /**
     * While a payment is pending, the player only gets a wait message, so no second payment
     * starts.
     */
    public static void startPurchase(Context context, int repairId, int count, int price) {
        if (GameState.paymentPending) {
            showMessageDialog(context, "请等待购买成功.");
        } else {
            payOrPurchase(context, repairId, count, price);
        }
    }

    public static void payOrPurchase(Context context, int repairId, int count, int price) {
        int flag;
        // 运营商为1或2时，列出的渠道不能支付
        if (CarTypes.getOperator(appContext) != 1 && CarTypes.getOperator(appContext) != 2) {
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

        // The special mode keeps its own mode and map. Only the other modes pick them from
        // currentState here.
        if (CarData.mode != CarData.modeSpecial) {
            if (currentState == menuState) {
                lastModeFlag = -1;
                CarData.mode = CarData.modeCasual;
                CarData.modeIndex = 0;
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
                CarData.modeIndex = 1;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            } else if (currentState == 17) {
                CarData.mode = CarData.modeHard;
                CarData.modeIndex = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
            if (activityEnabled) {
                startActivityRace();
            }

            // This runs after the mode was chosen from currentState, so a pending repair always
            // forces hard mode on a random map.
            if (carRepairPending) {
                CarData.mode = CarData.modeHard;
                CarData.modeIndex = 2;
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
            // A stored "level_0" equal to 1000121 selects the alternate AI level table for the
            // map.
            if (carA != 1000121) {
                CarData.aiLevel = CarData.aiLevels[CarData.currentMap];
            } else {
                CarData.aiLevel = CarData.aiLevelsAlt[CarData.currentMap];
            }

            CarResourceLoader.circuitId = CarData.circuitIds[CarData.trackIds[CarData.currentMap]];
            if (CarData.currentMap == 1) {
                // On map 1, a negative time left switches to circuit 6. Without that, and without
                // a bought free track, message 23 is sent and the method returns before music
                // stops or the game state changes.
                long d = freeTrackTimeLeft();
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
            int mode = CarData.modeIndex;

            MusicPlayer.stopAll();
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

    public static boolean hasSpecialCar;

    /**
     * This follows the same flow as enterGameWithoutActivity. The difference is that, when the
     * activity is on and event 12 exists, it checks and advances the competition round count
     * before starting the activity race.
     */
    public static void enterGameMode() {

        if (CarData.mode != CarData.modeSpecial) {
            if (currentState == menuState) {
                lastModeFlag = -1;
                CarData.mode = CarData.modeCasual;
                CarData.modeIndex = 0;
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
                CarData.modeIndex = 1;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            } else if (currentState == 17) {
                CarData.mode = CarData.modeHard;
                CarData.modeIndex = 2;
                // 随机挑选一个地图
                CarData.currentMap = GameState.randomInt(5, 10);
            }
            if (activityEnabled) {
                EventClient client = EventManager.getSdkClient();
                EventManager.getSdkClient();
                // The stored round count defaults to -1, so hasCompetitionCount is 0 on the first
                // race. With competitionType 3, three races go through, storing 0, 1 and 2. The
                // fourth sees 3 and shows the result dialog instead of starting a race.
                if (client.getEvent(12) != null) {

                    // 判断对应的比赛轮次是否已完成目标数目的比赛
                    int hasCompetitionCount = SaveData
                            .getInt("activity_zbs_" + CompetitionDialog.competitionRound, -1) + 1;
                    if (hasCompetitionCount >= CompetitionDialog.competitionType) {
                        EventManager.getInstance().showCompetitionDialog(appContext,
                                SaveData.getInt("money", -1));// 显示比赛结果
                        // Returning here skips startActivityRace, the owned-car check and game
                        // start, so no race begins once the round's target is reached.
                        return;
                    } else {
                        SaveData.putInt("activity_zbs_" + CompetitionDialog.competitionRound,
                                SaveData.getInt("activity_zbs_" + CompetitionDialog.competitionRound, -1) + 1);
                    }
                }
                startActivityRace();
            }

            if (carRepairPending) {
                CarData.mode = CarData.modeHard;
                CarData.modeIndex = 2;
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
                long d = freeTrackTimeLeft();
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
            int mode = CarData.modeIndex;

            MusicPlayer.stopAll();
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

    static int lastModeFlag;

    // 购买特权的提示框，价格和次数按运营商与等级差计算
    static void showPrivilegeDialog(int level) {
        int price = 2;
        int times = 1;
        // The tier comes from the level minus privilegeOffset, with separate tables for operator 3
        // and for the rest. For example, outside operator 3 a delta of 10 gives level 三 at 15 for
        // 1 time. A delta above 60 leaves levelName empty with price and times at 0.
        int delta = level - GameState.privilegeOffset;
        String levelName = "";
        if (CarTypes.getOperator(appContext) != 3) {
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
        confirmDialog.levelDelta = delta;
        // 设置除了确定和取消按钮外，菜单不可被关闭
        confirmDialog.setCancelable(false);
        // 显示该对话框
        confirmDialog.show();
    }

    // 获取游戏的状态
    public static int getGameMode() {
        return currentState;
    }

}
