package com.jallatro.sdk.promo;

/**
 * Posted by refreshTasks before RenwuCheckTask: reloads the SDK's events so the tasks check reads
 * the current ones.
 */
final class RefreshTask implements Runnable {
    final EventManager owner;

    RefreshTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventManager.sdkClient.refreshData();
    }
}
