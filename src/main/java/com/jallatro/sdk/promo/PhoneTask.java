package com.jallatro.sdk.promo;

import com.brivira.car3d3view.CarTypes;

import java.util.Date;

/**
 * The phone-binding event (type 17): content is the prize text, the extended field the coin cost,
 * the end date the draw. Without the event, or once the dialog was closed, it goes on to the
 * Christmas check, as closing the dialog does.
 */
final class PhoneTask implements Runnable {
    final EventManager owner;

    PhoneTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity = EventManager.sdkClient.getActivity(17);

        if (owner.activity == null || EventManager.promoActive == false) {
            owner.checkRefresh();
            return;
        }

        long daysLeft = (EventManager.toTimeMillis(owner.activity.getEndDate())
                - EventManager.toTimeMillis(new Date())) / (24 * 60 * 60 * 1000L);
        owner.phoneDialog = new PhoneDialog(EventManager.appContext,
                EventManager.sdkClient,
                "" + daysLeft,
                owner.activity.getContent(),
                CarTypes.toInt(owner.activity.getExtendedField()));
        owner.phoneDialog.setCancelable(false);
        owner.phoneDialog.show();
    }
}
