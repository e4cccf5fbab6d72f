/*
 * Lists one radio button per GameState.payAmounts entry and uses each amount as that button's view
 * id, so the checked id that getAmount reads back is the tier in yuan. The title, message, button
 * texts and listeners are fixed in the constructor and applied in onCreate.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivira.car3d3.R;
import com.brivira.car3d3view.GameState;

/**
 * The privilege recharge dialog ("充值特权"): one choice per recharge tier (GameState.payAmounts, in yuan); getAmount
 * gives the chosen tier, 0 while none is chosen. inGame is set when the race view opens it.
 */
public final class RechargeDialog extends Dialog {
    public boolean inGame;
    String title;
    String message;
    String leftText;
    View.OnClickListener leftListener;
    String rightText;
    View.OnClickListener rightListener;
    /**
     * Null until onCreate runs; getAmount checks for that before reading it.
     */
    RadioGroup levelGroup;

    public RechargeDialog(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.title = title;
        this.message = msg;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_recharge);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText(this.title);
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(this.message);
        this.levelGroup = (RadioGroup) findViewById(R.id.recharge_levels);
        for (int amount : GameState.payAmounts) {
            RadioButton levelButton = new RadioButton(getContext());
            // Because the amount is the id, getAmount needs no lookup, but each amount must be
            // positive and distinct. An amount of 0 would read the same as no choice, and two
            // equal ids would confuse the group.
            levelButton.setId(amount);
            levelButton.setText(amount + "元");
            this.levelGroup.addView(levelButton);
        }
        Button leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        leftButton.setText(this.leftText);
        leftButton.setOnClickListener(this.leftListener);
        Button rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        rightButton.setText(this.rightText);
        rightButton.setOnClickListener(this.rightListener);
    }

    public final int getAmount() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and Math.max turns that into
        // 0; with tiers 6 and 30 and the 30 button checked, it returns 30.
        return this.levelGroup == null ? 0 : Math.max(this.levelGroup.getCheckedRadioButtonId(), 0);
    }
}
