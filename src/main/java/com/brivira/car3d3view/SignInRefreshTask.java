package com.brivira.car3d3view;

import com.brivira.car3d3.R;

/** Blinks the background of the day that can be claimed, until the sign-in screen closes. */
final class SignInRefreshTask implements Runnable {
    private final sign_in outerSignIn;
    private boolean lit;

    SignInRefreshTask(sign_in paramSignIn) {
        outerSignIn = paramSignIn;
    }

    @Override
    public final void run() {
        if (outerSignIn.isFinishing()) {
            return;
        }
        lit = !lit;
        outerSignIn.dayBgLayouts[outerSignIn.signDay + 1].setBackgroundDrawable(changeAcc.getDrawable(outerSignIn,
                lit ? R.drawable.qiandao_qian_1 : R.drawable.qiandao_qian_2));
        outerSignIn.handler.postDelayed(this, 500);
    }
}
