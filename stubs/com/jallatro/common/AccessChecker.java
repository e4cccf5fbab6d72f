package com.jallatro.common;

import android.content.Context;

/** Stand-in for the publisher SDK's access check of the lottery: not allowed. */
public class AccessChecker {
    public static boolean isAllowed(Context context) {
        return false;
    }
}
