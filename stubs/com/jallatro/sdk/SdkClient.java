package com.jallatro.sdk;

import android.content.Context;

import com.pxiaoao.pojo.activity.GameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher SDK's ranking client. There is no ranking server: the answer is an empty
 * ranking and a player entry with no id.
 * As the promotion client it answers only the events a test or the start example put in events (none by
 * default, so no promotion shows) and records the last phone number bound.
 */
public class SdkClient {
    public static final List<GameActivity> events = new ArrayList<GameActivity>();
    public static String boundPhone;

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

    public static SdkClient getInstance() {
        return new SdkClient();
    }

    public void init(Context context, String imei, String appId, String channel) {
    }

    public void refreshData() {
    }

    public GameActivity getActivity(int type) {
        for (GameActivity event : events) {
            if (event.getType() == type) {
                return event;
            }
        }
        return null;
    }

    public static void bindPhone(String phone, String imei, String appId) {
        boundPhone = phone;
    }
}
