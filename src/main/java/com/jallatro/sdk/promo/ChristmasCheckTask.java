/*
 * Fetches event 18 and shows a non-cancelable ChristmasDialog built from the event's g2 text,
 * unless SaveData already marks that event as shown.
 */
package com.jallatro.sdk.promo;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3.engine.SaveData;
import com.jallatro.dialog.ChristmasDialog;

final class ChristmasCheckTask implements Runnable {
    final EventManager owner;

    ChristmasCheckTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameActivity activity = EventManager.sdkClient.getActivity(18);
        owner.activity = activity;

        if (owner.activity == null) {
            return;
        }

        String g2 = owner.activity.getG2();
        // The key is the text after the last colon, so a g2 of a:b:c is checked under
        // isShowChristmas_c. Without a colon, the whole g2 is the key. This task only reads the
        // flag.
        String[] parts = g2.split(":");
        String key = parts[parts.length - 1];
        boolean showed = SaveData.getBoolean("isShowChristmas_" + key, false);

        if (showed) {
            return;
        }

        ChristmasDialog dialog = new ChristmasDialog(EventManager.appContext, owner.activity.getG2());
        dialog.setCancelable(false);
        dialog.show();
    }
}
