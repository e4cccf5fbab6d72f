package com.brivira.car3d3view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** OK of the server's message dialog: opens the address the message came with, if any. */
final class MessageConfirmListener implements DialogInterface.OnClickListener {
    private final index outerIndex;
    private final String detail;

    MessageConfirmListener(index paramIndex, String detail) {
        outerIndex = paramIndex;
        this.detail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (detail.startsWith("http")) {
            outerIndex.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detail)));
        }
    }
}
