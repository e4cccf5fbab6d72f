package com.brivira.car3d3view;

import android.util.Log;

import com.jallatro.wifi.utils.constant.GlobalVariable;
import com.jallatro.wifi.utils.wifi.WifiConnectedOrHostPointListener;
import com.jallatro.wifi.utils.wifi.WifiOption;

import java.io.IOException;

/**
 * What the online tab (GameSession.enter) does with WifiOption's statuses. Joined the host's
 * hotspot: join the host. Hotspot made, or refused (the platform switches hotspots on only from its
 * own settings since Android 8): host; the server listens on whatever network the device shares.
 */
public class WifiStatusListener implements WifiConnectedOrHostPointListener {
	final WifiOption wifi;

	public WifiStatusListener(WifiOption wifi) {
		this.wifi = wifi;
	}

	public void notify(int status) {
		if (status == GlobalVariable.WIFI_CONNECTED) {
			GameSession.joinGateway(wifi);
		} else if ((status == createAPSuccess || status == createAPFailed) && !GameSession.wifiRunning) {
			try {
				GameSession.host();
			} catch (IOException e) {
				Log.v("WifiStatusListener", "host: " + e);
			}
		}
	}
}
