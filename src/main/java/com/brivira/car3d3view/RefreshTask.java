package com.brivira.car3d3view;

import android.widget.RelativeLayout;

/** Moves the flash over the single-player button from shanOffset to shanLimit, then starts it again. */
final class RefreshTask implements Runnable {
    private final index outerIndex;

    RefreshTask(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void run() {
        outerIndex.x += 10;
        if (outerIndex.x > outerIndex.shanLimit) {
            outerIndex.x = outerIndex.shanOffset;
        }
        outerIndex.layoutParams = (RelativeLayout.LayoutParams) outerIndex.shanIcon.getLayoutParams();
        outerIndex.layoutParams.leftMargin = outerIndex.x;
        outerIndex.shanIcon.setLayoutParams(outerIndex.layoutParams);
        outerIndex.handler.postDelayed(this, 50);
    }
}
