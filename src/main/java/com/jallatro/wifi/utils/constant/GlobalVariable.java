package com.jallatro.wifi.utils.constant;

/**
 * Codes sent through listener notify(); must not overlap the 0x2710-range listener codes.
 */
public interface GlobalVariable {
	public final int WIFI_CONNECTED = 0;
	public final int WIFI_DISCONNECT = 1;
	public final int WIFI_CREATED = 2;
	public final int WIFI_CREAT_FAILURE = 3;
	public final int FORMAT_ERROR = 4;
	/** The TCP port the host's ServerSocket listens on and ClientThread.connetSSocket dials. */
	public final int SERVER_PORT = 28888;
	/** The hotspot a host makes (WifiOption.createWifiHost) and a client looks for and joins (connectWifi). */
	public final String HOST_SSID = "car3d3";
	/** Its WPA password: at least 8 characters, as createWifiHost requires. */
	public final String HOST_PASSWORD = "car3d3wifi";
}
