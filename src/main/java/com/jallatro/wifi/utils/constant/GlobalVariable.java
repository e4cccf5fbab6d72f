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
}
