package com.brivira.car3d3view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Download button of the ad dialog: opens the advertised apk's address. */
final class AdDownloadClickListener implements View.OnClickListener {
    private final index outerIndex;

    AdDownloadClickListener(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void onClick(View v) {
        index.adDialog.dismiss();
        outerIndex.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(index.adDialog.apkUrl)));
    }
}
