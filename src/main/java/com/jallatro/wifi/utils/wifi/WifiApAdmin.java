package com.jallatro.wifi.utils.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The host's WiFi hotspot. The platform switches it through WifiManager.setWifiApEnabled, which is
 * hidden and reached by reflection; where it is gone (API 26 on) the request fails and
 * createAPFailed is reported.
 */
public class WifiApAdmin {
	private static final String TAG = "WifiApAdmin";
	/** Set while the hotspot this game started is up. */
	public static boolean whSuccess = false;
	WifiManager mWifiManager;
	WifiConnectedOrHostPointListener wifiHostListener;

	public WifiApAdmin(Context context) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public void setwifiHostListener(WifiConnectedOrHostPointListener wifiHostListener) {
		this.wifiHostListener = wifiHostListener;
	}

	/** Station WiFi goes off first: the radio is either a hotspot or a station. */
	public void startWifiAp(String ssid, String password) {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = ssid;
		config.preSharedKey = password;
		config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		whSuccess = setWifiApEnabled(mWifiManager, config, true);
		if (wifiHostListener != null) {
			wifiHostListener.notify(whSuccess ? WifiConnectedOrHostPointListener.createAPSuccess
					: WifiConnectedOrHostPointListener.createAPFailed);
		}
	}

	public DhcpInfo getDhcpInfo() {
		return mWifiManager.getDhcpInfo();
	}

	/** Switches off a hotspot left on, before the station joins another one. */
	public static void closeWifiAp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (setWifiApEnabled(wifiManager, null, false)) {
			whSuccess = false;
		}
	}

	private static boolean setWifiApEnabled(WifiManager wifiManager, WifiConfiguration config, boolean enabled) {
		try {
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			return (Boolean) method.invoke(wifiManager, config, enabled);
		} catch (Exception e) {
			Log.v(TAG, "setWifiApEnabled: " + e);
			return false;
		}
	}
}
