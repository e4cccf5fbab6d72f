package com.jallatro.sdk;

import java.util.ArrayList;

/** Stand-in for the publisher SDK's event state: no event, no promotion, no lottery prizes. */
public class SdkState {
    public static boolean isEventOn() {
        return false;
    }

    public static int getEventCount() {
        return 0;
    }

    public static boolean isPromotionEnabled() {
        return false;
    }

    public static ArrayList<PrizeInfo> getPrizeList() {
        return new ArrayList<PrizeInfo>();
    }
}
