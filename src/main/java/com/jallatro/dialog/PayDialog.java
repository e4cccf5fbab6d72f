/*
 * Runs the in-game shop. onCreate binds nine price buttons whose backgrounds come from the
 * constructor's array, and onClick maps each button to a payment product code, sent either through
 * com.brivira.car3d3.PayManager.startPay or as an SMS purchase with a fixed price and prompt. The
 * about button opens a RechargeDialog instead; its confirm listener, PayDialogClickListener, reads
 * the chosen amount and calls showPrivilegeDialog. The static context set by the constructor is
 * shared by showPrivilegeDialog and that listener, so a PayDialog must be constructed before
 * either runs. When CarTypes.getType(context) returns 3, the tier table changes, several product
 * codes change and one button is hidden.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.R;
import com.brivira.car3d3.engine.GameScreen;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.GameState;

public final class PayDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so each new PayDialog replaces it for every user of PayDialog.context.
     */
    static Context context;
    /**
     * Holds the privilege prompt built by showPrivilegeDialog; each call replaces it.
     */
    static GameEngine confirmDialog;
    public static int pageIndex = 0;
    public static int pageCount = 0;
    /**
     * These two listeners are shared by every privilege prompt.
     */
    static View.OnClickListener purchaseListener = new PurchaseListener();
    static View.OnClickListener cancelListener = new CancelListener();
    Button leftButton;
    Button rightButton;
    ImageView aboutButton;
    /**
     * Time of the last accepted about-button click, used for a 2000 ms throttle in onClick.
     */
    long lastClickTime;
    SharedPreferences prefs;
    ScrollView scrollView;
    RechargeDialog rechargeDialog;
    ImageView[] priceButtons;
    /**
     * Both listeners are passed to the RechargeDialog opened from the about button; the confirm
     * listener reads rechargeDialog and prefs back from this dialog.
     */
    View.OnClickListener rechargeConfirmListener = new PayDialogClickListener(this);
    View.OnClickListener rechargeCancelListener = new RechargeCancelListener(this);
    String title;
    String message;
    String leftText;
    View.OnClickListener leftListener;
    String rightText;
    View.OnClickListener rightListener;
    int[] extraResIds;
    int[] buttonBackgroundResIds;
    int buttonCount;
    LinearLayout rootLayout;
    LinearLayout[] rowLayouts;

    public PayDialog(Context context2, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener, int[] dialogBackground, int[] btnIds) {
        super(context2, R.style.l_alert_dialog_DialogAlert);
        context = context2;
        this.title = title;
        this.message = msg;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
        this.extraResIds = btnIds;
        this.buttonBackgroundResIds = dialogBackground;
        // The button count comes from the background array, not from btnIds.
        this.buttonCount = this.buttonBackgroundResIds.length;
        this.rootLayout = new LinearLayout(context2);
        this.rootLayout.setOrientation(1);
        this.rootLayout.setGravity(17);
        // Makes one horizontal row (orientation 0) per pair of buttons, rounded down, so 9
        // backgrounds give 4 rows. rootLayout is vertical (1) and centred (gravity 17).
        this.rowLayouts = new LinearLayout[this.buttonCount / 2];
        for (int i = 0; i < this.buttonCount / 2; i++) {
            this.rowLayouts[i] = new LinearLayout(context2);
            this.rowLayouts[i].setOrientation(0);
        }
    }

    // Offers the privilege tier that matches the amount still left to pay.
    static void showPrivilegeDialog(int amount) {
        // The defaults are tier one, price 2 and one use; the branches below change them.
        int price = 2;
        int level = 1;
        // payValue must be current before this runs, and PayDialogClickListener reloads it from
        // preferences first. For a type other than 3, amount 30 with payValue 8 gives remaining
        // 22, which selects tier four with price 30 and one use. A negative remaining falls into
        // the first tier.
        int remaining = amount - GameState.payValue;
        String num = "";
        if (CarTypes.getType(context) != 3) {
            if (remaining <= 2) {
                num = "一";
            } else if (remaining > 2 && remaining <= 8) {
                num = "二";
                price = 8;
            } else if (remaining > 8 && remaining <= 15) {
                num = "三";
                price = 15;
            } else if (remaining > 15 && remaining <= 30) {
                num = "四";
                price = 30;
            } else if (remaining > 30 && remaining <= 60) {
                num = "五";
                level = 2;
                price = 30;
            } else {
                level = 0;
                price = 0;
            }
        } else if (remaining <= 2) {
            num = "一";
        } else if (remaining > 2 && remaining <= 10) {
            num = "二";
            price = 10;
        } else if (remaining > 10 && remaining <= 15) {
            num = "三";
            price = 15;
        } else if (remaining > 15 && remaining <= 20) {
            num = "四";
            price = 20;
        } else if (remaining > 20 && remaining <= 60) {
            num = "五";
            level = 3;
            price = 20;
        } else {
            level = 0;
            price = 0;
        }
        String msg = "是否购买" + num + "级特殊？\n此道具会使您更好的体验游戏的乐趣！只需" + price + "元购买" + level + "次";
        confirmDialog = new GameEngine(context, "购买特权", msg, "立即购买", purchaseListener, "取消", cancelListener);
        // privilegeLevel receives the raw remaining amount, not the tier number.
        confirmDialog.privilegeLevel = remaining;
        confirmDialog.cost = price;
        // The prompt is not cancelable, so the back key does not close it; only its two buttons
        // can.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_pay);
        // prefs stays null until onCreate runs; PayDialogClickListener reads "pay_rmb" through it.
        this.prefs = context.getSharedPreferences("Moto3DActivity", 0);
        this.scrollView = (ScrollView) findViewById(R.id.l_alert_scrollview);
        this.aboutButton = (ImageView) findViewById(R.id.pay_about);
        this.aboutButton.setOnClickListener(this);
        this.leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        this.leftButton.setText(this.leftText);
        this.leftButton.setOnClickListener(this.leftListener);
        this.rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        this.rightButton.setText(this.rightText);
        this.rightButton.setOnClickListener(this.rightListener);
        // The array is sized from the constructor's backgrounds, but exactly nine slots are
        // filled. With fewer than nine entries the assignments below go out of bounds, and any
        // entries past nine stay null and fail in the loop.
        this.priceButtons = new ImageView[this.buttonBackgroundResIds.length];
        this.priceButtons[0] = (ImageView) findViewById(R.id.btn_1);
        this.priceButtons[1] = (ImageView) findViewById(R.id.btn_2);
        this.priceButtons[2] = (ImageView) findViewById(R.id.btn_3);
        this.priceButtons[3] = (ImageView) findViewById(R.id.btn_4);
        this.priceButtons[4] = (ImageView) findViewById(R.id.btn_5);
        this.priceButtons[5] = (ImageView) findViewById(R.id.btn_6);
        this.priceButtons[6] = (ImageView) findViewById(R.id.btn_7);
        this.priceButtons[7] = (ImageView) findViewById(R.id.btn_8);
        // Type 3 hides the sixth button with INVISIBLE, which keeps its place in the layout.
        if (CarTypes.getType(context) == 3) {
            this.priceButtons[5].setVisibility(4);
        }
        this.priceButtons[8] = (ImageView) findViewById(R.id.btn_9);
        for (int i = 0; i < this.priceButtons.length; i++) {
            this.priceButtons[i].setBackgroundResource(R.drawable.s_dialog_btn_back_normal);
            // This call replaces the normal background set just above, leaving the per-button
            // resource.
            this.priceButtons[i].setBackgroundResource(this.buttonBackgroundResIds[i]);
            this.priceButtons[i].setOnClickListener(this);
            this.priceButtons[i].setOnTouchListener(this);
            // The width is forced to 250 pixels only when the screen is exactly 960 by 640.
            if (GameScreen.screenWidth == 960 && GameScreen.screenHeight == 640) {
                this.priceButtons[i].getLayoutParams().width = 250;
            }
            // When the recharge total is zero or less, every button gets the pay_x2 image.
            if (GameState.rechargeTotal <= 0) {
                this.priceButtons[i].setImageResource(R.drawable.pay_x2);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        System.out.println(event.getAction());
        // Any action other than ACTION_DOWN (0), such as up or cancel, restores every button's own
        // background. Both paths return false, so the click listener still fires.
        if (event.getAction() != 0) {
            for (int i = 0; i < this.priceButtons.length; i++) {
                this.priceButtons[i].setBackgroundResource(this.buttonBackgroundResIds[i]);
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        // The purchase type is reset on every click, including throttled about-button clicks.
        CarMenuScreen.purchaseType = -1;
        switch (view.getId()) {
            case R.id.pay_about:
                // A click within 2000 ms of the last accepted one is ignored, and the return also
                // skips the dismiss at the end.
                if (System.currentTimeMillis() - this.lastClickTime < 2000) {
                    return;
                } else {
                    this.lastClickTime = System.currentTimeMillis();
                    // A new RechargeDialog is built on each accepted click; its confirm path leads
                    // to showPrivilegeDialog.
                    this.rechargeDialog = new RechargeDialog(context, "充值特权", "", "取消", this.rechargeCancelListener, "购买", this.rechargeConfirmListener);
                    this.rechargeDialog.setCancelable(false);
                    this.rechargeDialog.show();
                    break;
                }
            case R.id.btn_1:
                // Type 3 swaps the product codes on btn_1, btn_3 and btn_4; btn_2 and btn_5 send
                // the same code either way.
                if (CarTypes.getType(context) != 3) {
                    com.brivira.car3d3.PayManager.instance.startPay("cash30");
                    break;
                } else {
                    com.brivira.car3d3.PayManager.instance.startPay("cash20");
                    break;
                }
            case R.id.btn_2:
                if (CarTypes.getType(context) != 3) {
                    com.brivira.car3d3.PayManager.instance.startPay("cash6");
                    break;
                } else {
                    com.brivira.car3d3.PayManager.instance.startPay("cash6");
                    break;
                }
            case R.id.btn_3:
                if (CarTypes.getType(context) != 3) {
                    com.brivira.car3d3.PayManager.instance.startPay("cash2");
                    break;
                } else {
                    com.brivira.car3d3.PayManager.instance.startPay("cash15");
                    break;
                }
            case R.id.btn_4:
                if (CarTypes.getType(context) != 3) {
                    com.brivira.car3d3.PayManager.instance.startPay("cash15");
                    break;
                } else {
                    com.brivira.car3d3.PayManager.instance.startPay("cash2");
                    break;
                }
            case R.id.btn_5:
                if (CarTypes.getType(context) != 3) {
                    com.brivira.car3d3.PayManager.instance.startPay("cash10");
                    break;
                } else {
                    com.brivira.car3d3.PayManager.instance.startPay("cash10");
                    break;
                }
            case R.id.btn_6:
                com.brivira.car3d3.PayManager.instance.startPay("cash8");
                break;
            case R.id.btn_7:
                // The last three buttons bypass startPay and call the SMS helper with the app id,
                // item name, price, product code, title and prompt.
                com.jallatro.pay.PayManager.instance.smsHelper.purchase(com.brivira.car3d3.PayManager.appId, "赛车3(1980万金币)", 60, "cash60", "购买金币", "点击购买即可获得1980万金币，资费:60元/次，是否购买？");
                break;
            case R.id.btn_8:
                com.jallatro.pay.PayManager.instance.smsHelper.purchase(com.brivira.car3d3.PayManager.appId, "赛车3(3480万金币)", 100, "cash100", "购买金币", "点击购买即可获得3480万金币，资费:100元/次，是否购买？");
                break;
            case R.id.btn_9:
                com.jallatro.pay.PayManager.instance.smsHelper.purchase(com.brivira.car3d3.PayManager.appId, "赛车3(7180万金币)", 200, "cash200", "购买金币", "点击购买即可获得7180万金币，资费:200元/次，是否购买？");
                break;
        }
        // Any view other than the about button closes the shop after its payment call; the about
        // button leaves it open beneath the recharge dialog.
        if (view.getId() != R.id.pay_about) {
            dismiss();
        }
    }
}
