package com.jallatro.sdk;

/** Stand-in for the publisher SDK's prize service: with no prize server, no car has a prize. */
public final class PrizeManager {
    public static Prize getPrize(int carId) {
        return null;
    }
}
