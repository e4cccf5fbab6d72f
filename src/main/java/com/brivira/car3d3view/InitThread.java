package com.brivira.car3d3view;

final class InitThread extends Thread
{
    private final index outerIndex;

    InitThread(index paramIndex)
    {
        super();
        outerIndex = paramIndex;
    }

    @Override
    public final void run()
    {
        // Sends the daily report off the main thread, then posts 1002 so the update check happens
        // afterwards.
        index.sendDailyRequest(outerIndex);
        outerIndex.messageHandler.sendEmptyMessage(1002);
    }
}
