package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;

/** The menu's notice dialog (also called NoticeDialog): title, message and two buttons; an empty left text hides the left button. */
public final class PromptDialog extends Dialog {
    String title;
    String message;
    String leftText;
    View.OnClickListener leftListener;
    String rightText;
    View.OnClickListener rightListener;

    public PromptDialog(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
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
        setContentView(R.layout.l_alert_dialog_engine);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText(this.title);
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(this.message);
        Button left = (Button) findViewById(R.id.l_alert_dialog_button_left);
        left.setText(this.leftText);
        left.setOnClickListener(this.leftListener);
        if (this.leftText.equals("")) {
            left.setVisibility(View.GONE);
        }
        Button right = (Button) findViewById(R.id.l_alert_dialog_button_right);
        right.setText(this.rightText);
        right.setOnClickListener(this.rightListener);
    }
}
