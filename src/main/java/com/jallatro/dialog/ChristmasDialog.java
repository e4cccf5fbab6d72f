/*
 * Shows an event text taken from g2 with one confirm button. Tapping confirm stores a flag in
 * SaveData, keyed by whatever follows the last colon, and then dismisses the dialog.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;
import com.brivira.car3d3.engine.SaveData;

/**
 * The Christmas event notice (ChristmasCheckTask). G2 is "text:key"; closing it sets
 * isShowChristmas_<key>, so the same event is not shown again.
 */
public final class ChristmasDialog extends Dialog implements View.OnClickListener {
    String g2;

    public ChristmasDialog(Context context, String g2) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.g2 = g2;
    }

    @Override
    public void onClick(View v) {
        // With g2 "Sale:xmas1" the key is "isShowChristmas_xmas1"; with no colon in g2, the whole
        // string becomes the key suffix.
        String[] parts = g2.split(":");
        SaveData.putBoolean("isShowChristmas_" + parts[parts.length - 1], true);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_party);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText("圣诞活动");
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(g2.split(":")[0].replace("br", "\n"));
        // The left button is removed, so the confirm button is the only button, and only it sets
        // the flag.
        findViewById(R.id.l_alert_dialog_button_left).setVisibility(View.GONE);
        Button right = (Button) findViewById(R.id.l_alert_dialog_button_right);
        right.setText("确定");
        right.setOnClickListener(this);
    }
}
