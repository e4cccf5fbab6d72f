package com.brivira.car3d3view;

import android.view.View;

import com.brivira.car3d3.MyApplication;

/** OK of the exit dialog: finishes every screen of the game. */
final class ExitOkClickListener implements View.OnClickListener {
    private final index outerIndex;

    ExitOkClickListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(View v) {
        index.exitDialog.dismiss();
        MyApplication.getInstance().exit();
    }
}
