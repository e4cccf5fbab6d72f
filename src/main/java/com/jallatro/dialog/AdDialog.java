/*
 * Builds the ad dialog from fields the constructor sets once; onCreate copies them into the
 * layout's views, so they must be set before the dialog is first shown. What each button does is
 * decided entirely by the caller's two listeners, and apkUrl is kept public for them to read;
 * nothing here uses it.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.car3d3.R;

/** The ad dialog shown on exit when an ad is loaded: title, text, icon, an exit and a download button. */
public final class AdDialog extends Dialog {
    public String apkUrl;
    Bitmap icon;
    View.OnClickListener leftListener;
    String leftText;
    String message;
    View.OnClickListener rightListener;
    String rightText;
    String title;

    public AdDialog(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener, Bitmap icon, String apkUrl) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.title = title;
        this.message = msg;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
        this.icon = icon;
        this.apkUrl = apkUrl;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_ad);
        ((TextView) findViewById(R.id.l_alert_dialog_title)).setText(this.title);
        ((TextView) findViewById(R.id.l_alert_dialog_msg)).setText(this.message);
        // A null icon leaves whatever image the layout itself holds.
        if (this.icon != null) {
            ((ImageView) findViewById(R.id.l_alert_dialog_icon)).setImageBitmap(this.icon);
        }
        Button leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        // An empty label falls back to a fixed default text; leftText and rightText must not be
        // null, since equals is called on them.
        leftButton.setText(this.leftText.equals("") ? "退出" : this.leftText);
        leftButton.setOnClickListener(this.leftListener);
        Button rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        rightButton.setText(this.rightText.equals("") ? "下载" : this.rightText);
        rightButton.setOnClickListener(this.rightListener);
    }
}
