/*
 * Wraps the platform WifiManager to switch Wi-Fi on or off, build a WifiConfiguration and join a
 * network, and reports outcomes through abstract callbacks that a subclass supplies. addNetwork
 * registers a broadcast receiver through the subclass's myRegisterReceiver, then adds and enables
 * the configuration and starts a 30-second timeout. Association stops the timer and calls
 * onNotifyAPConnected; it is seen either in a network-state broadcast or in an RSSI change while
 * the detailed state is CONNECTED. If the timer fires first, onNotifyWifiConnectFailed runs and
 * the receiver is unregistered. register and unRegister keep a four-state flag under the object
 * lock, so repeated calls change nothing.
 */
package com.jallatro.wifi.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class WifiAdmin {
	private static final String TAG = "WifiAdmin";

	/**
	 * Security types for createWifiInfo and addNetwork; any other value leaves the configuration
	 * with only its quoted SSID and cleared bitsets.
	 */
	public static final int TYPE_NO_PASSWD = 0x11;
	public static final int TYPE_WEP = 0x12;
	public static final int TYPE_WPA = 0x13;

	/**
	 * Results of isWifiContected, derived from the detailed state of the Wi-Fi NetworkInfo.
	 */
	public static final int WIFI_CONNECTED = 1;
	public static final int WIFI_CONNECTING = 3;
	public static final int WIFI_CONNECT_FAILED = 2;


	// 定义一个WifiManager对象
	public WifiManager mWifiManager;
	// 定义一个WifiInfo对象
	private WifiInfo mWifiInfo;
	// 扫描出的网络连接列表
	private List mWifiConfiguration;
	private String mPasswd = "";
	private String mSSID = "";
	// 定义一个WifiLock
	private WifiManager.WifiLock mWifiLock;
	Context mContext = null;
	/**
	 * Set once the first scan result after a reset has been reported; the enabled broadcast and
	 * openWifi clear it so the next scan reports again.
	 */
	boolean hasScan = false;

	/**
	 * Values for mHaveRegister; the two transitional states exist only between the guard and the
	 * receiver call inside the synchronized register and unRegister.
	 */
	private final int STATE_REGISTRING = 1;
	private final int STATE_REGISTERED = 2;
	private final int STATE_UNREGISTERING = 3;
	private final int STATE_UNREGISTERED = 4;
	private int mHaveRegister = STATE_UNREGISTERED;

	/**
	 * Connection info is read once here. getWifiInfo, getIPAddress, getNetworkId, getBSSID and
	 * getMacAddress report this snapshot, while getConnWifiInfo queries the current state.
	 * The configured networks that connectConfiguration and getConfiguration use are read here too.
	 */
	public WifiAdmin(Context context) {
		mContext = context;

		// 取得WifiManager对象
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// 取得WifiInfo对象
		mWifiInfo = mWifiManager.getConnectionInfo();
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();
		Log.v(TAG, "getIpAddress = " + mWifiInfo.getIpAddress());
	}
	/**
	 * Timeout timer; each startTimer replaces it and stopTimer clears it to null.
	 */
	private Timer mTimer = null;

	/**
	 * Timeout action: reports the join as failed and stops listening for broadcasts.
	 */
	private TimerTask mTimerTask = new TimerTask() {
		public void run() {
			onNotifyWifiConnectFailed();
			unRegister();
		}
	};

	/**
	 * The subclass does the actual registration, for example with Context.registerReceiver;
	 * register calls it only on the move from unregistered to registered.
	 */
	public abstract Intent myRegisterReceiver(BroadcastReceiver receiver,
			IntentFilter filter);

	public abstract void myUnregisterReceiver(BroadcastReceiver receiver);

	/**
	 * Called by the timeout task, and by addNetwork when the platform rejects the configuration.
	 */
	public abstract void onNotifyWifiConnectFailed();

	/**
	 * Called on the first scan-results broadcast after Wi-Fi is enabled or openWifi starts a scan,
	 * not on association.
	 */
	public abstract void onNotifyWifiConnected();

	/**
	 * Called when a state broadcast reports the adapter disabled.
	 */
	public abstract void onNotifyWifiClose();

	public abstract void onNotifyAPConnectFailed();

	/**
	 * May fire more than once for one connection, since both network-state and RSSI broadcasts
	 * lead here.
	 */
	public abstract void onNotifyAPConnected();

	/**
	 * CONNECTING or OBTAINING_IPADDR gives WIFI_CONNECTING, CONNECTED gives WIFI_CONNECTED, and
	 * every other detailed state, such as DISCONNECTED, gives WIFI_CONNECT_FAILED.
	 */
	public static int isWifiContected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		Log.v(TAG,
				"isConnectedOrConnecting = "
						+ wifiNetworkInfo.isConnectedOrConnecting());
		Log.d(TAG, "wifiNetworkInfo.getDetailedState() = "
				+ wifiNetworkInfo.getDetailedState());
		if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
				|| wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {

			return WIFI_CONNECTING;
		} else if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {

			return WIFI_CONNECTED;
		} else {
			Log.d(TAG, "getDetailedState() == "
					+ wifiNetworkInfo.getDetailedState());
			return WIFI_CONNECT_FAILED;
		}
	}

	/**
	 * Cancels any running timeout, then schedules the failure task 30 s (30 * 1000 ms) ahead on a
	 * daemon timer, whose thread does not keep the process alive.
	 */
	private void startTimer() {
		if (mTimer != null && mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer(true);
		mTimer.schedule(mTimerTask, (30 * 1000));
	}

	/**
	 * Does nothing when no timeout is pending, because mTimer is null then.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Filter built by register, rebuilt on each new registration.
	 */
	IntentFilter intent;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, " intent is " + intent.getAction());
			if (intent.getAction()
					.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// A missing extra defaults to 0, which is WIFI_STATE_DISABLING, so neither branch
				// below runs.
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						0);
				System.out.println("wifiState:" + wifiState);
				if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
					// Clearing hasScan lets the scan started here produce one
					// onNotifyWifiConnected.
					hasScan = false;
					mWifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					mWifiManager.startScan();

				} else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
					onNotifyWifiClose();
				}
			} else if (intent.getAction().equals(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				// Only the first scan result after a reset is reported; later scans are ignored
				// until hasScan is cleared again.
				if (!hasScan) {

					hasScan = true;
					onNotifyWifiConnected();
				}
			} else if (intent.getAction().equals(
					WifiManager.RSSI_CHANGED_ACTION)) { // 信号强度发生变化时候发的广播
				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					// Signal level on a 0 to 9 scale, used only for logging.
					int level = WifiManager.calculateSignalLevel(
							wifiInfo.getRssi(), 10);
					Log.v("信号强度", "level=" + level);
					// An RSSI update while CONNECTED also counts as association and cancels the
					// timeout.
					if (isWifiContected(mContext) == WIFI_CONNECTED) {// 检测APmode是否连接上
						stopTimer();
						onNotifyAPConnected();
						Log.v("信号强度", "isConnected=true");
					} else {
						Log.v("信号强度", "isConnected=false");
					}
				}
			} else if (intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {// supplicant状态改变
				if (isWifiContected(mContext) == WIFI_CONNECTED) {
					Log.v("连接状态改变", "isConnected=true");
				} else {
					Log.v("连接状态改变", "isConnected=false");
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
					.getAction())) {// 网络状态改变
				// The broadcast carries the station's NetworkInfo: connected means associated.
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// The timer is cancelled before notifying, so the timeout cannot also report
				// failure for this attempt.
				if (info != null && info.isConnected()) {
					stopTimer();
					onNotifyAPConnected();

					Log.v("网络状态", "isConnected=true");
				} else {
					Log.v("网络状态", "isConnected=false");
				}
			} else if (intent.getAction().equals(
					"android.net.wifi.supplicant.CONNECTION_CHANGE")) {
				// The supplicant connection flag is only logged.
				if (intent.getBooleanExtra("connected", false)) {
					Log.v("连接已经建立或者丢失", "isConnected=true");
				} else {
					Log.v("连接已经建立或者丢失", "isConnected=false");
				}
			}
		}
	};

	/**
	 * Synchronized with unRegister. It returns at once when already registered, so repeated
	 * addNetwork calls add the receiver only once. The filter lists exactly the actions that
	 * onReceive handles.
	 */
	public synchronized void register() {
		Log.v(TAG, "register() ##mHaveRegister = " + mHaveRegister);
		if (mHaveRegister == STATE_REGISTRING
				|| mHaveRegister == STATE_REGISTERED) {
			return;
		}
		mHaveRegister = STATE_REGISTRING;
		intent = null;
		intent = new IntentFilter();
		intent.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intent.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
		intent.addAction("android.net.wifi.supplicant.STATE_CHANGE");
		myRegisterReceiver(mBroadcastReceiver,
				intent);
		mHaveRegister = STATE_REGISTERED;
	}

	/**
	 * Returns early unless registered, so the timeout task, addNetwork, finalize and WifiOption
	 * can each call it without unregistering twice.
	 */
	public synchronized void unRegister() {
		Log.v(TAG, "unRegister() ##mHaveRegister = " + mHaveRegister);
		if (mHaveRegister == STATE_UNREGISTERED
				|| mHaveRegister == STATE_UNREGISTERING) {
			return;
		}

		mHaveRegister = STATE_UNREGISTERING;

		myUnregisterReceiver(mBroadcastReceiver);

		mHaveRegister = STATE_UNREGISTERED;
	}

	/**
	 * Disconnects, then disables Wi-Fi if it is on. It returns true only when Wi-Fi was already
	 * off; otherwise the disable is reported later through the state broadcast and
	 * onNotifyWifiClose.
	 */
	public boolean closeWifi() {
		boolean result = false;
		boolean disconnect=mWifiManager.disconnect();
		Log.v("closeWifi","disconnect="+disconnect);
		if (mWifiManager.isWifiEnabled()) {
			result = false;
			mWifiManager.setWifiEnabled(false);
		} else {
			result = true;
		}

		return result;

	}

	/**
	 * The index refers to the list read in the constructor; an index at or past its size returns
	 * without action, and a negative one makes List.get throw.
	 */
	public void connectConfiguration(int index) {
		// 索引超出配置好的网络索引返回
		if (index >= mWifiConfiguration.size()) {
			return;
		}
		// 连接配置好的指定ID的网络
		mWifiManager.enableNetwork(
				((WifiConfiguration) mWifiConfiguration.get(index)).networkId,
				true);
	}

	/**
	 * Must run before acquireWifiLock or releaseWifiLock, which use mWifiLock without a null
	 * check.
	 */
	public void creatWifiLock() {
		mWifiLock = mWifiManager.createWifiLock("Test");
	}

	public List getConfiguration() {
		return mWifiConfiguration;
	}

	/**
	 * Compares with the raw SSID strings of the last scan, so the argument must not carry the
	 * quotes that createWifiInfo adds; null results or no match give false.
	 */
	public boolean IsExsits(String SSID) {
		Log.v("IsExsits", SSID);
		List<ScanResult> wScanResultList = mWifiManager.getScanResults();
		if (wScanResultList != null) {
			for (ScanResult result : wScanResultList) {
				Log.v("WifiConfiguration:", result.SSID);
				if (result.SSID.equals(SSID)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	/**
	 * Disables the network id so it is not rejoined automatically, then drops the current
	 * connection.
	 */
	public void disconnectWifi(int netId) {

		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}

	public void releaseWifiLock() {
		// 判断时候锁定
		if (mWifiLock.isHeld()) {
			mWifiLock.release();
		}
	}

	public WifiInfo getConnWifiInfo() {

		return mWifiManager.getConnectionInfo();
	}

	public DhcpInfo getDhcpInfo() {
		return mWifiManager.getDhcpInfo();
	}

	/**
	 * SSID and key are wrapped in double quotes, the form WifiConfiguration expects for ASCII
	 * text; for example SSID abc becomes "abc". All bitsets are cleared first so only the chosen
	 * type's flags remain.
	 */
	public WifiConfiguration createWifiInfo(String SSID, String Password,
			int Type) {
		Log.v("WifiAdmin", "SSID = " + SSID + "## Type = " + Type);
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = "\"" + SSID + "\"";

		// 不需要密码的场景
		if (Type == TYPE_NO_PASSWD) {
			// Open network: key management NONE with an empty WEP key 0.
			config.wepKeys[0] = "";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (Type == TYPE_WEP) { // 以WEP加密的场景
			// WEP: shared-key authentication with the passphrase as key 0, marked hidden so that
			// scans probe for the SSID.
			config.hiddenSSID = true;
			config.wepKeys[0] = "\"" + Password + "\"";
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		} else if (Type == TYPE_WPA) { // 以WPA加密的场景
			// WPA-PSK accepting TKIP or CCMP, hidden and enabled, with the highest possible
			// priority so it is preferred over other saved networks.
			config.preSharedKey = "\"" + Password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
			config.priority = Integer.MAX_VALUE;
		}
		return config;
	}

	/**
	 * These getters read the constructor snapshot and give "NULL" or 0 when there was none.
	 */
	public String getWifiInfo() {
		return mWifiInfo == null ? "NULL" : mWifiInfo.toString();
	}

	public int getIPAddress() {
		return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
	}

	public int getNetworkId() {
		return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
	}

	public String getBSSID() {
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.getBSSID();
	}

	public String getMacAddress() {
		return (mWifiInfo == null) ? "NULL" : mWifiInfo.getMacAddress();
	}



	/**
	 * Returns one of the WifiManager WIFI_STATE_ constants.
	 */
	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void acquireWifiLock() {
		mWifiLock.acquire();
	}

	/**
	 * When Wi-Fi is off, enabling it produces the enabled broadcast, and that broadcast starts the
	 * scan; when Wi-Fi is on, the scan starts here. With the receiver registered, the first result
	 * then calls onNotifyWifiConnected.
	 */
	public boolean openWifi() {
		boolean result = false;
		if (!mWifiManager.isWifiEnabled()) {
			System.out.println("opening wifi...................");
			mWifiManager.setWifiEnabled(true);
		} else {
			System.out.println("wifi opened...............");
			hasScan = false;
			mWifiManager.startScan();
		}
		return result;
	}

	/**
	 * A null SSID or password, or an empty SSID, is only logged. An unknown type is logged but
	 * still passed on. Any pending timeout and receiver are dropped before the new attempt
	 * registers again.
	 */
	public void addNetwork(String SSID, String Password, int Type) {

		if (SSID == null || Password == null || SSID.equals("")) {
			Log.e(TAG, "addNetwork() ## nullpointer error!");
			return;
		}
		if (!(Type == TYPE_NO_PASSWD || Type == TYPE_WEP || Type == TYPE_WPA)) {
			Log.e(TAG, "addNetwork() ## unknown type = " + Type);
		}
		stopTimer();
		unRegister();
		WifiConfiguration wifiConfig = this.createWifiInfo(SSID, Password,
				Type);
		this.addNetwork(wifiConfig);

	}

	/**
	 * Registers first so broadcasts caused by enabling the network are not missed. The network is
	 * enabled with disableOthers true, so the device joins only this one, and the 30-second
	 * timeout starts after that.
	 */
	public void addNetwork(WifiConfiguration wcg) {
		register();
		Log.v(TAG, "ssid" + wcg.SSID + "networkId" + getNetworkId());
		WifiApAdmin.closeWifiAp(mContext);
		int wcgID = mWifiManager.addNetwork(wcg);
		// A configuration the platform rejects fails at once, as the timeout would.
		if (wcgID == -1) {
			onNotifyWifiConnectFailed();
			unRegister();
			return;
		}
		mWifiManager.enableNetwork(wcgID, true);
		startTimer();
	}

	/**
	 * Unregisters the receiver when the object is collected, in case the owner never called
	 * unRegister.
	 */
	@Override
	protected void finalize() {
		try {
			super.finalize();
			unRegister();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
