package com.brivira.car3d3view;

import android.view.View;

/** Close button of the main menu's information dialog: clears index.flag, then dismisses index.sdkDialogT. */
final class InfoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        index.flag = false;
        index.sdkDialogT.dismiss();
    }
}
