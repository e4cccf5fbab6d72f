package com.jallatro.dialog;

import android.content.Context;
import android.view.View;

/** The menu's notice dialog: ConfirmDialog's title, message and two buttons; an empty left text hides the left button. */
public final class PromptDialog extends ConfirmDialog {

    public PromptDialog(Context context, String title, String msg, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        super(context, title, msg, leftText, leftListener, rightText, rightListener);
    }
}
