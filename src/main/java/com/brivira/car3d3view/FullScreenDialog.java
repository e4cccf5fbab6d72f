/*
 * A bare dialog in the platform's black full-screen, no-title theme, with no content set.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.content.Context;

/** An empty full-screen dialog (GameMessageHandler 1). */
public final class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
