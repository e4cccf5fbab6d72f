/*
 * Runs in-game purchases through the GameInterface billing SDK. pay maps a purchase code to a
 * billing point (SDK code, report code, price in yuan, doBilling flag) held in fields, then posts
 * message 0 to payHandler. payHandler's callback hands the result to PayManager.onPayResult and
 * reports it with Send. The pay_type helpers pick a purchase code from a coin gap, while gaizhuang
 * and pay_jh_zidong show dialogs. The first instance built becomes the static instance and
 * initializes the SDK; later constructions do neither. The billing fields are shared, so a second
 * pay before the first callback overwrites what that callback reports.
 */
package com.jallatro.pay3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.brivira.car3d3.LogActivity;
import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.PayManager;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.GameState;
import com.jallatro.data.ChargeSender;
import com.jallatro.pay.PaymentResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 移动支付
 */
public class PurchaseManager {

    /**
     * Set only by the first constructor call; later instances leave both it and their own context
     * unchanged, so their context stays null.
     */
    public static PurchaseManager instance;

    public Context context;

    /**
     * Passed to doBilling as its third argument; pay sets it to false only for game_jh.
     */
    boolean ischongfupay;

    public boolean isReturn;

    /**
     * The order number getCpParam builds on each pay; it is sent as orderid in the report.
     */
    String orderid;

    public String buy_str = "";

    /**
     * Price in yuan as a string, for example "6"; it is sent as amount and is the first part of
     * the key hash.
     */
    String paymoney;

    /**
     * The SDK billing code given to doBilling and to the activation-flag calls.
     */
    String paytype_old;

    /**
     * The report code, sent as code and folded into the key hash.
     */
    String payorderid;

    long paytime;

    public static final String url = "http://pay.vendor.example/aoy_cmcc2/callback_car3.jsp";

    /**
     * initializeApp needs an Activity, and con is cast to one, so the first caller must pass an
     * Activity or the cast throws.
     */
    public PurchaseManager(Context con) {
        if (instance == null) {
            this.context = con;
            instance = this;
            // 游戏初始化
            GameInterface.initializeApp((Activity) con);
        }
        Log.v("", "api." + LogActivity.appId);
    }

    /**
     * Each char is narrowed to its low byte before hashing. Each digest byte then becomes two
     * lowercase hex digits, with a leading zero below 16, so 0x0a gives "0a", not "a". On any
     * exception it returns "".
     */
    public static String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            char[] charArray = md5.toCharArray();
            byte[] byteArray = new byte[charArray.length];

            for (int i = 0; i < charArray.length; i++) {
                byteArray[i] = (byte) charArray[i];
            }
            byte[] md5Bytes = md.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The purchase code of the current pay; the billing callback passes it back to PayManager with
     * the result.
     */
    String payType;

    /**
     * 由传入值、版本信息和当前时间拼接后生成订单号
     */
    private String getCpParam(String a) {
        String ret = "";
        // With appId "A", versionCode 12 and a call at 14:05:09, the result is "AZ12Z140509".
        ret += a + "Z" + LogActivity.versionCode + "Z" + getOrderId_s(a);
        return ret;
    }

    /**
     * 得到当前设备IMEI
     */
    public static String getImei(Context mContext) {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if ("".equals(telephonyManager.getDeviceId())) {
            imei = telephonyManager.getDeviceId();
        } else {
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * 以当前时间(时分秒)作为订单后缀
     */
    private String getOrderId_s(String plist_id) {
        // HH is 24-hour time in the default time zone, so 2:05:09 pm gives "140509".
        return new SimpleDateFormat("HHmmss").format(new Date());
    }

    public static void tryFinishPay() {
        new ChargeSender().sendSavedCharges();
    }

    /**
     * Built as a field, so it binds to the Looper of the thread that runs the constructor, and
     * that thread must have one. doBilling then runs on that thread after pay returns; only what
     * value 0 is handled.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // game_jh is an activation: if the SDK already holds its flag, no billing
                    // takes place, and the unlocks are granted directly.
                    if (payType.equals("game_jh")) {
                        if (!GameInterface.getActivateFlag(paytype_old)) {
                            GameInterface.doBilling(context, true, ischongfupay, paytype_old, (String) null, new GameInterface.IPayCallback() {

                                @Override
                                public void onResult(int resultCode, String iccId, Object extraBilling) {
                                    // 根据返回值判断付费结果
                                    switch (resultCode) {
                                        // Result 1 counts as success and 2 as failure; any other
                                        // code is treated as a cancel. Each result goes to
                                        // PayManager first, then to Send with status 2, -2 or -1.
                                        case 1:/* 获得返回值 */
                                            PayManager.instance.onPayResult(PaymentResultCode.paySmsSuccess, payType, paymoney);
                                            Send(true, "充值成功", (orderid) + "", payorderid, 2, paymoney, getImei(context), "");
                                            break;
                                        case 2:
                                            PayManager.instance.onPayResult(PaymentResultCode.payCodeFail, payType, paymoney);
                                            Send(true, "充值失败！", (orderid) + "", payorderid, -2, paymoney, getImei(context), "");
                                            break;
                                        default:
                                            PayManager.instance.onPayResult(PaymentResultCode.payCodeOfCancel, payType, paymoney);
                                            Send(true, "购买取消！", (orderid) + "", payorderid, -1, paymoney, getImei(context), "");
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(context, "您已购买过，本次激活免费.", Toast.LENGTH_SHORT).show();
                            // The unlock counts go to both SaveData and CarData, so the running
                            // game and the next launch agree; the activation flag is then stored
                            // as true again.
                            SaveData.putInt("unlockedtracks", 1000);
                            SaveData.putInt("unlockedsolotracks", 1000);
                            CarData.unlockedTracks = 1000;
                            CarData.unlockedSoloTracks = 1000;
                            GameInterface.setActivateFlag(paytype_old, true);
                        }
                    } else {
                        // Every other purchase code always goes to billing; this callback handles
                        // results the same way as the one above.
                        GameInterface.doBilling(context, true, ischongfupay, paytype_old, (String) null, new GameInterface.IPayCallback() {

                            @Override
                            public void onResult(int resultCode, String iccId, Object extraBilling) {
                                // 根据返回值判断付费结果
                                switch (resultCode) {
                                    case 1:/* 获得返回值 */
                                        PayManager.instance.onPayResult(PaymentResultCode.paySmsSuccess, payType, paymoney);
                                        Send(true, "充值成功", (orderid) + "", payorderid, 2, paymoney, getImei(context), "");
                                        break;
                                    case 2:
                                        PayManager.instance.onPayResult(PaymentResultCode.payCodeFail, payType, paymoney);
                                        Send(true, "充值失败！", (orderid) + "", payorderid, -2, paymoney, getImei(context), "");
                                        break;
                                    default:
                                        PayManager.instance.onPayResult(PaymentResultCode.payCodeOfCancel, payType, paymoney);
                                        Send(true, "购买取消！", (orderid) + "", payorderid, -1, paymoney, getImei(context), "");
                                        break;
                                }
                            }
                        });

                    }

                    break;
                }
            }
        }
    };

    final static String md5key = "YOUR_MD5_KEY";

    public void Send(boolean isV, String returnStr, String orderid,
                     String payorderid, int payRet, String paymoney, String imei, String reason) {
        // All values except memo are appended without URL encoding, so they must not contain
        // characters such as & or spaces. The finished URL also passes through LogActivity.url.
        final StringBuffer buffer = new StringBuffer(LogActivity.url("http://pay.vendorgame.example/VendorPayServer/yidongSinglePay/yidongSPay.do"));
        buffer.append("?amount=" + paymoney).append(
                "&code=" + payorderid + "").append(
                "&status=" + payRet).append(
                "&orderid=" + orderid).append(
                "&userid=" + PayManager.appId).append(
                "&appid=" + PayManager.appId).append(
                "&imei=" + imei + "").append(
                "&toicp=" + PayManager.appId).append(
                "&pt=cmcc").append(
                "&uid=" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()).append(
                "&memo=" + urlEncodeUTF(reason)).append(
                "&versionCode=" + LogActivity.versionCode).append(
                "&key=" + MD5(paymoney + payorderid + payRet + orderid + PayManager.appId + PayManager.appId + PayManager.appId + md5key));
        // Runs on a new thread so the caller, here the billing callback, does not wait for
        // ChargeSender.
        new Thread(new Runnable() {

            @Override
            public void run() {
                new ChargeSender().sendChargeNow(buffer.toString());
            }
        }).start();
    }

    /**
     * A null becomes "", the text is trimmed, then percent-encoded as UTF-8 with spaces written as
     * "+", so " a b " gives "a+b".
     */
    public static String urlEncodeUTF(String str) {
        if (str == null) {
            str = "";
        }
        try {
            str = str.trim();
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return str;
    }

    /**
     * The message and the purchase choice use the money passed in, while the coin subtraction
     * reads the saved balance from SaveData; 500000 is both the price and the threshold.
     */
    public void gaizhuang(String name, final int money) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("车辆改装");

        dialog.setMessage("该赛车还没有进行过改装,改装成功后该赛车的各项性能整体提升。改装赛车需要您购买50万金币兑换，您现有【" + money +
                (money >= 500000 ? "】金币，是否立即改装?" :
                        "】金币，金币不足无法改装，是否立即购买50万金币，信息费2元，通过短信代收，2元/次(不含通信费)，是否购买?"));

        dialog.setPositiveButton("购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (money >= 500000) {
                    SaveData.putInt("money", SaveData.getInt("money", 0) - 500000);
                    // Marks whichever car CarResourceLoader.carIndex points at when the button is
                    // tapped.
                    SaveData.putBoolean("gaizhuang_" + CarResourceLoader.carIndex, true);
                    Toast.makeText(context, "恭喜,改装成功!", Toast.LENGTH_SHORT).show();
                } else {
                    pay("pay_gz");
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Unless aiState is 2 or 3, cancelling sets hudState to 0 and aiState to 1;
                // purchaseType is reset to -1 in every case.
                if (CarResourceLoader.aiState != 2 && CarResourceLoader.aiState != 3) {
                    CarResourceLoader.hudState = 0;
                    CarResourceLoader.aiState = 1;
                }
                CarMenuScreen.purchaseType = -1;
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Swallows the search key; returning false lets every other key reach the dialog
                // as usual.
                if (i == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelable(false);// 设置为false时按手机遥控器返回键无效。
        dialog.create().show();

    }

    public void pay(String payType) {
        // The order id is built before the code is matched, so every call gets a new one.
        orderid = this.getCpParam(PayManager.appId);
        this.payType = payType;

        // Several codes share a point: "cash6" and "pay_car2" both bill point 003 at 6 yuan, and
        // pay_car4 to pay_car6 all bill 004 at 15 yuan.
        if (this.payType.equals("cash2")) {// 计费点

            paytype_old = "007";
            ischongfupay = true;
            payorderid = "006042056007";
            paymoney = "2";

        } else if (this.payType.equals("cash4")) {// 计费点

            paytype_old = "002";
            ischongfupay = true;
            payorderid = "006042056002";
            paymoney = "4";

        } else if (this.payType.equals("cash6") || this.payType.equals("pay_car2")) {// 计费点

            paytype_old = "003";
            ischongfupay = true;
            payorderid = "006042056003";
            paymoney = "6";

        } else if (this.payType.equals("cash10") || this.payType.equals("pay_car3")) {// 计费点

            paytype_old = "006";
            ischongfupay = true;
            payorderid = "006042056006";
            paymoney = "10";

        } else if (this.payType.equals("cash15") || this.payType.equals("pay_car4")  || this.payType.equals("pay_car5") || this.payType.equals("pay_car6")) {// 计费点

            paytype_old = "004";
            ischongfupay = true;
            payorderid = "006042056004";
            paymoney = "15";

        } else if (this.payType.equals("cash20")) {// 计费点

            paytype_old = "005";
            ischongfupay = true;
            payorderid = "006042056005";
            paymoney = "20";

        } else if (this.payType.equals("cash30")) {// 计费点

            paytype_old = "008";
            ischongfupay = true;
            payorderid = "006042056008";
            paymoney = "30";

        } else if (this.payType.equals("game_jh")) {// 计费点

            // The only point with ischongfupay false; payHandler also checks this code for its
            // activation path.
            paytype_old = "001";
            ischongfupay = false;
            payorderid = "006042056001";
            paymoney = "6";

        } else if (this.payType.equals("pay_gz")) {//改装

            paytype_old = "013";
            ischongfupay = true;
            payorderid = "006042056013";
            paymoney = "2";
        } else if (payType.equals(GameState.levelPayCode)) {

            paytype_old = "009";
            ischongfupay = true;
            payorderid = "006042056009";
            paymoney = "2";

        } else if (payType.equals(GameState.extraPayCode)) {

            paytype_old = "010";
            ischongfupay = true;
            payorderid = "006042056010";
            paymoney = "2";

        } else if (payType.equals(GameState.refillPayCode)) {

            paytype_old = "011";
            ischongfupay = true;
            payorderid = "006042056011";
            paymoney = "2";

        } else if (payType.equals(GameState.bonusPayCode)) {

            paytype_old = "012";
            ischongfupay = true;
            payorderid = "006042056012";
            paymoney = "2";

        }
        // Billing is handed to payHandler instead of run here, so it happens on the handler's
        // thread after pay returns and reads the fields set above.
        payHandler.sendEmptyMessage(0);
    }

    /**
     * cash2
     * 信息费2元，可多次购买
     *
     * cash4
     * 信息费4元，可多次购买
     *
     * cash6
     * 信息费6元，可多次购买
     *
     * cash10
     * 信息费10元，可多次购买
     *
     * cash15
     * 信息费15元
     *
     * cash20
     * 信息费20元
     *
     * cash30
     * 信息费30元
     *
     * game_jh
     * 信息费6元
     */
    public void pay_type(int type, int max, int now) {
        // The gap max - now picks a tier: up to 500000 gives cash2, up to 1000000 cash4, up to
        // 1550000 cash6, up to 2750000 cash10, up to 4100000 cash15, up to 5750000 cash20, and
        // anything above that cash30. A gap of 2000000 gives cash10; a zero or negative gap gives
        // cash2.
        if (type == CarMenuScreen.requestUnlock) {
            if (max - now <= 500000) {
                pay("cash2");
            } else if (max - now > 500000 && max - now <= 1000000) {
                pay("cash4");
            } else if (max - now > 500000 && max - now <= 1550000) {
                pay("cash6");
            } else if (max - now > 1550000 && max - now <= 2750000) {
                pay("cash10");
            } else if (max - now > 2750000 && max - now <= 4100000) {
                pay("cash15");
            } else if (max - now > 4100000 && max - now <= 5750000) {
                pay("cash20");
            } else if (max - now > 5750000) {
                pay("cash30");
            }
        } else if (type == CarMenuScreen.requestRepair || type == CarMenuScreen.payModeActivateBegin) {

            pay("game_jh");
        } else if (type == CarMenuScreen.requestBuyCar) {/* 改装 */
            pay("pay_gz");
        }
    }

    /**
     * Uses the same scheme on a small scale and never reads type. Gaps up to 2, 4, 6, 10 and 15
     * pick cash2, cash4, cash6, cash10 and cash15, and anything above 15 picks cash30; a gap of 12
     * gives cash15.
     */
    public void pay_type_scs(int type, int max, int now) {
        if (max - now <= 2) {
            pay("cash2");
        } else if (max - now > 2 && max - now <= 4) {
            pay("cash4");
        } else if (max - now > 4 && max - now <= 6) {
            pay("cash6");
        } else if (max - now > 6 && max - now <= 10) {
            pay("cash10");
        } else if (max - now > 10 && max - now <= 15) {
            pay("cash15");
        } else if (max - now > 15) {
            pay("cash30");
        }
    }

    /**
     * Shows a locked-level notice whose only button resumes play the same way gaizhuang's cancel
     * does; it starts no purchase.
     */
    public void pay_jh_zidong(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("解锁提醒");
        dialog.setMessage("此关卡暂未开启，请在上一关卡取得第一名成绩后方可免费开启。");
        dialog.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CarResourceLoader.aiState != 2 && CarResourceLoader.aiState != 3) {
                    CarResourceLoader.hudState = 0;
                    CarResourceLoader.aiState = 1;
                }
                CarMenuScreen.purchaseType = -1;
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelable(false);// 设置为false时按手机遥控器返回键无效。
        dialog.create().show();
    }

    // The names PayManager and PaymentClickListener call (the appId they pass is PayManager.appId, which pay reads).
    public void startPurchase(String payType, String appId) {
        pay(payType);
    }

    /**
     * Works like startPurchase: it bills at once without showing a prompt of its own.
     */
    public void showPurchasePrompt(String payType, String appId) {
        pay(payType);
    }

    public void purchaseByEventType(int type, int max, int now) {
        pay_type(type, max, now);
    }

    /**
     * Passes type 0, which pay_type_scs does not read.
     */
    public void purchaseByScoreGap(int max, int now) {
        pay_type_scs(0, max, now);
    }
}
