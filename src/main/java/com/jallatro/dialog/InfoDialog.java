/*
 * Displays a player profile. The constructor packs the six profile strings into lines, and the
 * button texts and listeners into two parallel arrays. onCreate joins the lines with newlines into
 * one message, then gives button i text i and listener i, in left, middle, right order.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;

/** The player's profile: a title, six lines of text and three buttons; an empty button text hides that button. */
public final class InfoDialog extends Dialog {
    String title;
    String[] lines;
    String[] buttonTexts;
    View.OnClickListener[] listeners;

    public InfoDialog(Context context, String title, String uid, String name, String regCode, String rank, String points, String mileage,
            String text1, View.OnClickListener listener1, String text2, View.OnClickListener listener2, String text3, View.OnClickListener listener3) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.title = title;
        this.lines = new String[]{uid, name, regCode, rank, points, mileage};
        this.buttonTexts = new String[]{text1, text2, text3};
        this.listeners = new View.OnClickListener[]{listener1, listener2, listener3};
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_info);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText(this.title);
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(String.join("\n", this.lines));
        // This id order must match the order of the texts and listeners passed to the constructor,
        // index for index.
        int[] ids = {R.id.l_alert_dialog_button_left, R.id.l_alert_dialog_button_middle, R.id.l_alert_dialog_button_right};
        for (int i = 0; i < ids.length; i++) {
            Button button = (Button) findViewById(ids[i]);
            button.setText(this.buttonTexts[i]);
            button.setOnClickListener(this.listeners[i]);
            // An empty text removes the button with GONE, so the remaining buttons close up; a
            // null text would throw here.
            if (this.buttonTexts[i].equals("")) {
                button.setVisibility(View.GONE);
            }
        }
    }
}
