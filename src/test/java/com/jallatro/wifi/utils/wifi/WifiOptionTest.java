/*
 * Drives WifiOption directly. Before any admin exists, connect and host calls with blank arguments
 * must not throw. After createWifiAdmin, connecting leaves exactly one network-state receiver. A
 * connected broadcast with no listener set must also pass without an exception.
 */
package com.jallatro.wifi.utils.wifi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.jallatro.wifi.utils.constant.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The WiFi duel's wrapper: a station connection replaces the admin that listened before it, and a
 * WifiOption with no listener set reports nothing instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOptionTest {
    @Test
    public void connectingReplacesTheListeningAdminAndNeedsNoListener() {
        Application app = RuntimeEnvironment.getApplication();
        WifiOption wifi = new WifiOption(app);
        // No admin has been created yet, so these calls only need to return without throwing.
        wifi.connectWifi(" ", "");
        wifi.createWifiHost("", "");

        wifi.createWifiAdmin();
        wifi.connectWifi(GlobalVariable.HOST_SSID, GlobalVariable.HOST_PASSWORD);
        // Exactly one receiver shows the station connection replaced the listening admin's
        // receiver rather than adding a second.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)).size());
        WifiOption.mWifiAdmin.connectConfiguration(0);

        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // Idling delivers the broadcast. With no listener set, any failure would surface here as
        // an exception.
        shadowOf(getMainLooper()).idle();
        WifiOption.mWifiAdmin.unRegister();
    }
}
