/*
 * Handles messages on the looper of the thread that builds it. Code 1002, posted by InitThread
 * after the daily report, checks for an upgrade. Code 0 shows a message from index's sendInfo
 * fields.
 */
package com.brivira.car3d3view;

import android.os.Handler;
import android.os.Message;

import com.brivira.car3d3.LogActivity;
import com.brivira.car3d3.engine.SaveData;

final class MessageHandler extends Handler
{
    private final index outerIndex;

    MessageHandler(index paramIndex)
    {
        super();
        outerIndex = paramIndex;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 1002:
        	// The dialog shows only when update is "y" and upversion is newer, e.g. upversion 12
        	// over versionCode 10; a missing upversion reads 0 and never qualifies.
        	if (SaveData.getString("update", "no").equals("y")) {
        		if (SaveData.getInt("upversion", 0) > LogActivity.versionCode)
        			this.outerIndex.showUpgradeDialog();
        	}
            break;
        // 0 (a "send" reply of the daily report) shows the server's message.
        case 0:
            this.outerIndex.showMessageDialog(this.outerIndex.sendInfo1, this.outerIndex.sendInfo2);
            break;
        default:
            break;
        }
    }
}
