package com.brivira.car3d3view;

import android.view.View;

import com.brivira.car3d3.MyApplication;

/** Exit button of the ad dialog (shown instead of the exit dialog): finishes every screen of the game. */
final class AdClickListener implements View.OnClickListener {
    private final index outerIndex;

    AdClickListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(View v) {
        index.adDialog.dismiss();
        MyApplication.getInstance().exit();
    }
}
