package com.jallatro.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher SDK's ranking client. There is no ranking server: the answer is an empty
 * ranking and a player entry with no id.
 */
public class SdkClient {
    /** Receives the ranking rows and the player's own entry. */
    public interface Listener {
        void onLoaded(List rows, int userId, String name, String rank, String registrationCode, String mileage);
    }

    public static SdkClient getInstance(Context context, int channel) {
        return new SdkClient();
    }

    public void loadData(int appId, Listener listener) {
        listener.onLoaded(new ArrayList<Object>(), 0, "", "-", "00", "0");
    }
}
