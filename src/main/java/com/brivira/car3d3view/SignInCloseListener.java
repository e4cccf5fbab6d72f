/*
 * Returns to index through sign_in.backToIndex without claiming, so no reward or sign_day is
 * written here.
 */
package com.brivira.car3d3view;

import android.view.View;

/** Leaves the sign-in screen for index. */
final class SignInCloseListener implements View.OnClickListener {
    private final sign_in outerSignIn;

    SignInCloseListener(sign_in paramSignIn) {
        outerSignIn = paramSignIn;
    }

    @Override
    public final void onClick(View v) {
        sign_in.backToIndex(outerSignIn);
    }
}
