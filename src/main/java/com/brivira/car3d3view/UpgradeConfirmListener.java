package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivira.car3d3.engine.SaveData;

/** OK of the upgrade dialog: opens the saved upgrade address, if any. */
final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    private final index outerIndex;

    UpgradeConfirmListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = SaveData.getString("upurl", "");
        if (url.startsWith("http")) {
            outerIndex.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
