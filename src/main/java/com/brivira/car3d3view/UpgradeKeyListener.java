package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps the SEARCH key from closing index's server-message or upgrade dialog. */
final class UpgradeKeyListener implements DialogInterface.OnKeyListener {
    private final index outerIndex;

    UpgradeKeyListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
