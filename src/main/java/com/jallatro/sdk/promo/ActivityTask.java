package com.jallatro.sdk.promo;

import com.brivira.car3d3view.CarTypes;

/**
 * The 争霸赛 event (type 12). Its G2 holds "races:rank:round" and its extended field the entry fee
 * in coins. Building the dialog sets CompetitionDialog's statics that the menu reads; it is shown
 * until one of its buttons clears competitionActive.
 */
final class ActivityTask implements Runnable {
    final EventManager owner;

    ActivityTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity = EventManager.sdkClient.getActivity(12);

        if (owner.activity == null) {
            return;
        }

        String[] parts = owner.activity.getG2().split(":");
        owner.competitionDialog = new CompetitionDialog(EventManager.appContext,
                EventManager.sdkClient,
                owner.activity.getEndDate(),
                owner.activity.getContent(),
                owner.activity.getExtendedField(),
                CarTypes.toInt(parts[0]),
                CarTypes.toInt(parts[1]),
                CarTypes.toInt(parts[2]),
                owner.activity.getExtendedField());

        if (EventManager.competitionActive) {
            owner.competitionDialog.setCancelable(false);
            owner.competitionDialog.show();
        }
    }
}
