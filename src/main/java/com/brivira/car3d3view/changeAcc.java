package com.brivira.car3d3view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads the drawable resources the screens show. */
public final class changeAcc {
    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, null);
    }

    /** PlayerSelectDialog's name for getDrawable. */
    public static Drawable loadDrawable(Context context, int id) {
        return getDrawable(context, id);
    }
}
