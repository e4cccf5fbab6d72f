/*
 * Routes taps on the main menu's icons, by view id, to actions on the index screen it holds.
 * About, settings and help share one dialog slot, index.sdkDialogT, guarded by index.flag, so only
 * one of them is open at a time.
 */
package com.brivira.car3d3view;

import android.content.Intent;
import android.view.View;

import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.R;
import com.jallatro.dialog.ConfirmDialog;

/** The main menu's icons: about, settings and help open their dialog, exit asks, exchange opens the code dialog, single player starts the game. */
final class IconClickListener implements View.OnClickListener {
    private final index outerIndex;

    IconClickListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_foot_guanyu:
                showDialog(R.string.index_guanyu, R.string.index_guanyu_text, index.infoClickListener);
                break;
            case R.id.index_foot_shezhi:
                showDialog(R.string.index_shezhi, R.string.index_shezhi_text, index.dismissListener);
                break;
            case R.id.index_foot_bangzhu:
                showDialog(R.string.index_bangzhu, R.string.index_bangzhu_text, index.noticeClickListener);
                break;
            case R.id.index_foot_tuichu:
                outerIndex.showExitDialog();
                break;
            case R.id.index_foot_duihuan:
                outerIndex.showExchangeDialog(outerIndex, "");
                break;
            case R.id.index_danji:
                // Uses an explicit intent for the game Activity; index is not finished here.
                outerIndex.startActivity(new Intent(outerIndex, Moto3DActivity.class));
                break;
            // Ids not listed above are ignored.
            default:
                break;
        }
    }

    // One of these dialogs is open at a time; its close button clears index.flag.
    private void showDialog(int title, int text, View.OnClickListener closeListener) {
        // While a dialog is open, further taps on about, settings or help do nothing, so
        // sdkDialogT is not overwritten by a second dialog.
        if (!index.flag) {
            index.flag = true;
            index.sdkDialogT = new ConfirmDialog(outerIndex, outerIndex.getString(title), outerIndex.getString(text), "",
                    null, "关闭", closeListener);
            // With back-key cancel off, the dialog closes only through its button and that
            // button's listener.
            index.sdkDialogT.setCancelable(false);
            index.sdkDialogT.show();
        }
    }
}
