package com.brivira.car3d3view;

import android.view.View;

/** Cancel of the exit dialog: closes it. */
final class ExitCancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        index.exitDialog.dismiss();
    }
}
