/*
 * A full-screen dialog with no title bar that shows a given message and two buttons. The caller
 * supplies the text and both click handlers, and onCreate binds them when the dialog is first
 * shown.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;

/** The full-screen offer of the first-recharge benefits (GameMessageHandler 8): the text and two buttons. */
public final class FirstChargeDialog extends Dialog {
    final String message;
    final View.OnClickListener nextListener;
    final View.OnClickListener backListener;

    public FirstChargeDialog(Context context, String message, View.OnClickListener nextListener, View.OnClickListener backListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.message = message;
        this.nextListener = nextListener;
        this.backListener = backListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the message view and both buttons looked up below, or findViewById
        // returns null.
        setContentView(R.layout.l_alert_dialog_party);
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(message);
        // The left button leads on and the right goes back; neither dismisses the dialog here, so
        // the listeners must.
        Button next = (Button) findViewById(R.id.l_alert_dialog_button_left);
        next.setText(R.string.first_charge_next);
        next.setOnClickListener(nextListener);
        Button back = (Button) findViewById(R.id.l_alert_dialog_button_right);
        back.setText(R.string.first_charge_back);
        back.setOnClickListener(backListener);
    }
}
