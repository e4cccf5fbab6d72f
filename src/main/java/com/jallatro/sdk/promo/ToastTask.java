package com.jallatro.sdk.promo;

import android.widget.Toast;

/**
 * Posted by EventManager.showToast so the toast is made on the handler's thread.
 */
final class ToastTask implements Runnable {
    final String text;

    ToastTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(EventManager.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
