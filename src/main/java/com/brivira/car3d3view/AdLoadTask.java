package com.brivira.car3d3view;

import com.jallatro.sdk.Ad.config.AdConfig;
import com.pxiaoao.pojo.AdData;

/** Asks the ad network for an ad; a loaded ad replaces the exit dialog with the ad dialog. */
final class AdLoadTask implements Runnable {
    private final index outerIndex;

    AdLoadTask(index paramIndex) {
        outerIndex = paramIndex;
    }

    @Override
    public final void run() {
        AdData data = AdConfig.loadAd(outerIndex);
        if (data != null) {
            index.setAdData(data);
        }
    }
}
