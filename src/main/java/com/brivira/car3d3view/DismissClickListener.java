/*
 * On a view click, sets index.flag to false and dismisses index.sdkDialogT, the same two steps as
 * CloseClickListener.
 */
package com.brivira.car3d3view;

import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        index.flag = false;
        index.sdkDialogT.dismiss();
    }
}
