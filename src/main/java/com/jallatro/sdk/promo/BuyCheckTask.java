/*
 * Fetches the buy promotion (event 11) from the SDK client. Unless buying is turned off or
 * SaveData already marks that event, it builds a non-cancelable BuyDialog from the event's end
 * date, content, extended field and id, and shows it. The event is kept in the owner's shared
 * activity field and the dialog in its buyDialog field.
 */
package com.jallatro.sdk.promo;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3.engine.SaveData;

final class BuyCheckTask implements Runnable {
    final EventManager owner;

    BuyCheckTask(EventManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameActivity activity = EventManager.sdkClient.getActivity(11);
        owner.activity = activity;

        // The SaveData key is the text isActivity followed by the id, so event 7 is checked under
        // isActivity7. This task only reads that flag and never writes it.
        if (owner.activity == null
                || EventManager.buyEnabled == false
                || SaveData.getBoolean("isActivity" + owner.activity.getId(), false) == true) {
            return;
        }

        BuyDialog buyDialog = new BuyDialog(EventManager.appContext,
                EventManager.sdkClient,
                owner.activity.getEndDate(),
                owner.activity.getContent(),
                owner.activity.getExtendedField(),
                owner.activity.getId());

        owner.buyDialog = buyDialog;
        owner.buyDialog.setCancelable(false);

        if (!owner.buyDialog.shown) {
            owner.buyDialog.shown = true;
            owner.buyDialog.show();
        }
    }
}
