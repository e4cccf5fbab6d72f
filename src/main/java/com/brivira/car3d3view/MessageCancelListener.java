package com.brivira.car3d3view;

import android.content.DialogInterface;

/** Cancel of index's server-message or upgrade dialog: closes it. */
final class MessageCancelListener implements DialogInterface.OnClickListener {
    private final index outerIndex;

    MessageCancelListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
