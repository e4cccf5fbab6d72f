/*
 * Decides whether the task event (event 16) is running. When the SDK returns the event,
 * renwuStarted is set and the event's yyyyMMdd start and end are cached in SaveData. When it
 * returns nothing, renwuStarted is set only if a start was cached and today lies inside the cached
 * range, ends included.
 */
package com.jallatro.sdk.promo;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.CarTypes;

final class RenwuCheckTask implements Runnable {
    final EventManager owner;

    RenwuCheckTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameActivity activity = EventManager.sdkClient.getActivity(16);
        owner.activity = activity;

        int todayKey = EventManager.getTodayKey();

        if (owner.activity == null) {
            int renwuStart = SaveData.getInt("renwu_start", -1);
            // This task only ever sets renwuStarted to true, so an earlier true remains even after
            // the cached range has passed.
            if (renwuStart != -1 && todayKey >= SaveData.getInt("renwu_start", -1) && todayKey <= SaveData.getInt("renwu_end", -1)) {
                EventManager.renwuStarted = true;
            }
        } else {
            EventManager.renwuStarted = true;
            SaveData.putInt("renwu_start", CarTypes.toInt(EventManager.formatDate(owner.activity.getStartDate())));
            SaveData.putInt("renwu_end", CarTypes.toInt(EventManager.formatDate(owner.activity.getEndDate())));
        }
    }
}
