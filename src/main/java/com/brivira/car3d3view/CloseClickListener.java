/*
 * Handles a view click by clearing index.flag and dismissing the shared index.sdkDialogT dialog.
 */
package com.brivira.car3d3view;

import android.view.View;

public final class CloseClickListener implements android.view.View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        index.flag = false;
        index.sdkDialogT.dismiss();
    }
}
