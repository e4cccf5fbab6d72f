/*
 * Shows a GameActivity's event in a one-button dialog. The title joins a fixed prefix with
 * getExtendedField() as the hour count, and the body is getContent() with each "br" turned into a
 * line break. Tapping confirm saves isShowGoldSd and dismisses the dialog.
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
import com.pxiaoao.pojo.activity.GameActivity;

/**
 * The gold-speed event notice (CompetitionCheckTask): the event's text and its hours. Closing it
 * sets isShowGoldSd, so it is not shown again.
 */
public final class GoldSdDialog extends Dialog implements View.OnClickListener {
    GameActivity activity;

    public GoldSdDialog(Context context, GameActivity activity) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is one fixed key, not a key per event as in ChristmasDialog, so once it is set it
        // stays set for any later event of this kind.
        SaveData.putBoolean("isShowGoldSd", true);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_party);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText("金币赛道：" + activity.getExtendedField() + "小时");
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(activity.getContent().replace("br", "\n"));
        findViewById(R.id.l_alert_dialog_button_left).setVisibility(View.GONE);
        Button right = (Button) findViewById(R.id.l_alert_dialog_button_right);
        right.setText("确定");
        right.setOnClickListener(this);
    }
}
