/*
 * Sets GameState.extendMillis from the gold-speed event (event 15) and shows its GoldSdDialog
 * until isShowGoldSd is set. When the SDK returns the event, a positive extended field gives the
 * extension in hours, which is cached in SaveData with the event's yyyyMMdd start and end. When
 * the SDK returns nothing, the cached values are used instead, but only within the cached date
 * range.
 */
package com.jallatro.sdk.promo;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3.engine.SaveData;
import com.brivira.car3d3view.CarTypes;
import com.brivira.car3d3view.GameState;
import com.jallatro.dialog.GoldSdDialog;

final class CompetitionCheckTask implements Runnable {
    final EventManager owner;

    CompetitionCheckTask(EventManager owner) {
        this.owner = owner;
    }

    public final void run() {
        GameActivity act = EventManager.sdkClient.getActivity(15);
        owner.activity = act;

        int todayKey = EventManager.getTodayKey();

        if (owner.activity == null) {
            int renwuStart = SaveData.getInt("renwu_start", -1);
            int goldStart = SaveData.getInt("goldsd_start", -1);
            int goldEnd = SaveData.getInt("goldsd_end", -1);

            // This gate reads renwu_start, which RenwuCheckTask writes; refreshCompetitionTasks
            // posts that task first.
            if (renwuStart == -1) {
                return;
            }

            if (todayKey < goldStart || todayKey > goldEnd) {
                return;
            }

            int goldExt = SaveData.getInt("goldsd_extend", -1);

            // Converts hours to milliseconds: an extension of 2 gives 7,200,000. If goldsd_extend
            // was never stored, its default of -1 gives -3,600,000.
            GameState.extendMillis = 60 * 60 * 1000L * goldExt;

            return;
        }

        int activityEnd = CarTypes.toInt(owner.activity.getExtendedField());

        if (activityEnd > 0) {
            GameState.extendMillis = 60 * 60 * 1000L * activityEnd;

            SaveData.putInt("goldsd_extend", activityEnd);
            SaveData.putInt("goldsd_start", CarTypes.toInt(EventManager.formatDate(owner.activity.getStartDate())));
            SaveData.putInt("goldsd_end", CarTypes.toInt(EventManager.formatDate(owner.activity.getEndDate())));
        }

        if (SaveData.getBoolean("isShowGoldSd", false)) {
            return;
        }

        // The dialog is kept in the owner's christmasDialog field. This task does not write
        // isShowGoldSd.
        GoldSdDialog dialog = new GoldSdDialog(EventManager.appContext, owner.activity);
        owner.christmasDialog = dialog;
        owner.christmasDialog.setCancelable(false);
        owner.christmasDialog.show();
    }
}
