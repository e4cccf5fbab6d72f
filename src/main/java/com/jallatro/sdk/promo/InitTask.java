/*
 * Runs on the thread started by the EventManager constructor. It enables the promo, competition
 * and buy flags, opens the activity_sp preferences, and initialises the SDK client with the device
 * id, app id and channel id. It then refreshes the client's data and triggers the start-up checks.
 */
package com.jallatro.sdk.promo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.car3d3.LogActivity;
import com.jallatro.sdk.SdkClient;
import com.jallatro.sdk.SdkHelper;

final class InitTask implements Runnable {
    final EventManager owner;

    InitTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The flags are set before the checks below because BuyCheckTask skips its dialog while
        // buyEnabled is false.
        EventManager.promoActive = true;
        EventManager.competitionActive = true;
        EventManager.buyEnabled = true;

        owner.prefs = EventManager.appContext.getSharedPreferences("activity_sp", Context.MODE_PRIVATE);
        // sdkClient must be assigned before the check calls at the end, since each of them posts
        // nothing while it is null.
        EventManager.sdkClient = SdkClient.getInstance();

        SdkClient currentSdkClient = EventManager.sdkClient;
        Context currentAppContext = EventManager.appContext;
        String phoneId = ((TelephonyManager) EventManager.appContext.getSystemService("phone")).getDeviceId();
        String appId = LogActivity.appId;
        currentSdkClient.init(currentAppContext, phoneId, appId, "" + SdkHelper.getChannelId());
        EventManager.sdkClient.refreshData();

        // The start-up checks: phone binding (then Christmas), buy bonus, competition, and the
        // tasks and gold-speed events. Each posts its task to the handler.
        owner.checkPhone();
        owner.checkBuyDialog();
        owner.checkActivity();
        owner.refreshCompetitionTasks();
    }
}
