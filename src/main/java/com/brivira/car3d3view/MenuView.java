package com.brivira.car3d3view;

import android.app.ProgressDialog;
import android.content.Context;

/** The menu's loading indicator: a progress dialog with a message while data loads. */
public final class MenuView {
    ProgressDialog dialog;

    public MenuView() {
    }

    public final void show(Context context, String message) {
        reset();
        this.dialog = ProgressDialog.show(context, "", message);
    }

    public final void reset() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
