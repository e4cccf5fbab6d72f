/*
 * Shows a two-button alert. The constructor only stores the title, message, button labels and
 * click listeners, and onCreate later inflates the layout and copies those values into its views.
 * The view fields stay null until the dialog is first created.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;

public class ConfirmDialog extends Dialog {
    Context context;
    Button leftButton;
    View.OnClickListener leftListener;
    String leftText;
    String message;
    TextView messageText;
    Button rightButton;
    View.OnClickListener rightListener;
    String rightText;
    String title;
    TextView titleText;

    public ConfirmDialog(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        // PayDialog and MessageDialog use the same alert style.
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.context = context;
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
        setContentView(R.layout.l_alert_dialog_party);
        this.titleText = (TextView) findViewById(R.id.l_alert_dialog_title);
        this.titleText.setText(this.title);
        this.messageText = (TextView) findViewById(R.id.l_alert_dialog_msg);
        this.messageText.setText(this.message);
        this.leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        this.leftButton.setText(this.leftText);
        this.leftButton.setOnClickListener(this.leftListener);
        // An empty left label hides the left button with INVISIBLE (4), which keeps its space so
        // the right button does not shift. A null label would throw at equals.
        if (this.leftText.equals("")) {
            this.leftButton.setVisibility(4);
        }
        // Nothing here hides the right button, even when its label is empty.
        this.rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        this.rightButton.setText(this.rightText);
        this.rightButton.setOnClickListener(this.rightListener);
    }
}
