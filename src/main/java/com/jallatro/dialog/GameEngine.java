/*
 * A general two-button dialog: the constructor fixes the text and listeners, and onCreate applies
 * them to the layout. It also carries public fields (mode, backCode, pay and goods codes, amounts,
 * item name, cost and key) that nothing here reads; callers fill them in for whatever handles the
 * buttons. mode and backCode are static, so one value is shared by every instance.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.car3d3.R;

/** The game's two-button dialog (title, message, left and right button). */
public final class GameEngine extends Dialog {
    public static int mode;
    public static int backCode;
    public int privilegeLevel;
    public String payCode;
    public int goodsCode;
    // What the menu's dialogs carry to their buttons: the coins owned and needed, the item, the fee and its save key.
    public int ownedAmount;
    public int requiredAmount;
    public String itemName;
    public int cost;
    public String itemKey;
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

    public GameEngine(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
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
        setContentView(R.layout.l_alert_dialog_engine);
        this.titleText = (TextView) findViewById(R.id.l_alert_dialog_title);
        this.titleText.setText(this.title);
        this.messageText = (TextView) findViewById(R.id.l_alert_dialog_msg);
        // Newlines become <br> before Html.fromHtml, because HTML rendering would otherwise fold
        // them into spaces; the message is therefore read as markup.
        this.messageText.setText(Html.fromHtml(this.message.replace("\n", "<br>")));
        // A button that answers the dialog is shown with a plain word when its label is empty.
        this.leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        this.leftButton.setText(this.leftText.equals("") && this.leftListener != null ? "确定" : this.leftText);
        this.leftButton.setOnClickListener(this.leftListener);
        if (this.leftListener == null) {
            // 4 is View.INVISIBLE, so with no left listener the button is hidden but still takes
            // its space, and the right button keeps its place.
            this.leftButton.setVisibility(4);
        }
        this.rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        // Unlike the left one, the right button stays visible even with a null listener; it then
        // shows its given text and does nothing when tapped.
        this.rightButton.setText(this.rightText.equals("") && this.rightListener != null ? "取消" : this.rightText);
        this.rightButton.setOnClickListener(this.rightListener);
    }
}
