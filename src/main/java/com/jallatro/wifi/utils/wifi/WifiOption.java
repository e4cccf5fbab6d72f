/*
 * Drives either a Wi-Fi client connection or a hotspot and turns their outcomes into listener
 * codes. connectWifi and createWifiAdmin each replace the shared mWifiAdmin after unregistering
 * the old one's receiver. The new admin's callbacks map to GlobalVariable codes when joining a
 * network, or to the open, close and connect codes of the general admin. createWifiHost validates
 * its input and hands off to a new WifiApAdmin, forwarding its status to the same listener.
 * getInfo, openWiFi, closeWiFi and hasWiFiAP use mWifiAdmin, so one of the two factory methods
 * must run first.
 */
package com.jallatro.wifi.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;

import com.jallatro.wifi.utils.constant.GlobalVariable;

import java.util.Timer;

public class WifiOption {

	/**
	 * Static, so all WifiOption instances share one admin, which each connectWifi or
	 * createWifiAdmin replaces.
	 */
	public static WifiAdmin mWifiAdmin;
	/**
	 * Set on the first association after connectWifi, so WIFI_CONNECTED is sent once per call.
	 */
	static boolean wsuccess = false;
	static boolean hsuccess = false;
	public WifiApAdmin wifiAp;
	Context context;
	Timer mTimer;

	public WifiOption(Context context) {
		this.context = context;
	}

	WifiConnectedOrHostPointListener wifiConnectedListener;

	public void setwifiConnectedListener(
			WifiConnectedOrHostPointListener wifiConnectedListener) {
		this.wifiConnectedListener = wifiConnectedListener;
	}

	public WifiInfo getInfo() {
		return mWifiAdmin.getConnWifiInfo();
	}

	/**
	 * Type 0 reads the station's DHCP info; type 2 reads it from wifiAp, which createWifiHost must
	 * have set; any other value returns null.
	 */
	public DhcpInfo getDhcp(int type) {
		DhcpInfo m = null;
		if (type == 0) {
			return mWifiAdmin.getDhcpInfo();
		} else if (type == 2) {
			if(WifiApAdmin.whSuccess){
			
				m=wifiAp.getDhcpInfo();
			}else{
				m=wifiAp.getDhcpInfo();
			}
			
		}
		return m;
	}

	public void openWiFi() {
		boolean given=mWifiAdmin.openWifi();
		if(given){
			mWifiAdmin.mWifiManager.startScan();
		}
	}

	/**
	 * closeWIFISuccess is sent here only when Wi-Fi was already off; otherwise an admin made by
	 * createWifiAdmin reports it later through onNotifyWifiClose.
	 */
	public void closeWiFi() {
		System.out.println("close wifi................");
		boolean given = mWifiAdmin.closeWifi();
		
		if (given) {
			if (wifiConnectedListener != null) {
				wifiConnectedListener.notify(
						WifiConnectedOrHostPointListener.closeWIFISuccess);
			}
		}

	}

	public boolean hasWiFiAP(String ssid) {
		return mWifiAdmin.IsExsits(ssid);
	}

	/**
	 * A blank ssid or password gets FORMAT_ERROR; a null argument throws from trim.
	 */
	public void connectWifi(final String ssid, String password) {
		if ("".equals(ssid.trim()) || "".equals(password.trim())) {
			if (wifiConnectedListener != null) {
				wifiConnectedListener.notify(GlobalVariable.FORMAT_ERROR);
			}
			return;
		}
		// Captured so the callbacks keep the listener set at call time, even if
		// setwifiConnectedListener changes it later.
		final WifiConnectedOrHostPointListener wifiConnectedListener = this.wifiConnectedListener;
		wsuccess = false;
		// The previous admin's receiver goes with it.
		if(mWifiAdmin!=null){
			mWifiAdmin.unRegister();
		}
		mWifiAdmin=null;
		mWifiAdmin = new WifiAdmin(context) {

			@Override
			public void onNotifyWifiConnectFailed() {
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(GlobalVariable.WIFI_DISCONNECT);
				}
			}

			@Override
			public void onNotifyWifiConnected() {
			}

			@Override
			public void onNotifyWifiClose() {
			}

			@Override
			public void onNotifyAPConnectFailed() {

			}

			@Override
			public void onNotifyAPConnected() {
				// Connected once associated with the host (not on the first scan result).
				if (!wsuccess) {
					wsuccess = true;
					if (wifiConnectedListener != null) {
						wifiConnectedListener.notify(GlobalVariable.WIFI_CONNECTED);
					}
				}
			}

			@Override
			public Intent myRegisterReceiver(BroadcastReceiver receiver,
					IntentFilter filter) {
				context.registerReceiver(receiver, filter);
				return null;
			}

			@Override
			public void myUnregisterReceiver(BroadcastReceiver receiver) {
				context.unregisterReceiver(receiver);
			}
		};
		// 关闭可能存在的wifi热点
		WifiApAdmin.closeWifiAp(context);
		mWifiAdmin.openWifi();
	
		// openWifi is not waited for: addNetwork runs at once, registering the receiver and
		// starting the 30-second timeout.
		mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(ssid, password, WifiAdmin.TYPE_WPA));
	}
	/**
	 * Unlike connectWifi, this registers immediately, so Wi-Fi state, scan and association
	 * broadcasts reach the listener without any join attempt.
	 */
	public void createWifiAdmin(){
		if(mWifiAdmin!=null){
			mWifiAdmin.unRegister();
		}
		mWifiAdmin = new WifiAdmin(context) {

			@Override
			public void onNotifyWifiConnectFailed() {//打开WIFI失败
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(WifiConnectedOrHostPointListener.openWIFIFailed);
				}
			}

			@Override
			public void onNotifyWifiConnected() {//打开WIFI成功
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(WifiConnectedOrHostPointListener.openWIFISuccess);
				}
			}

			@Override
			public void onNotifyWifiClose() {//关闭WIFI成功
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(WifiConnectedOrHostPointListener.closeWIFISuccess);
				}
			}

			@Override
			public void onNotifyAPConnectFailed() {//连接无线终端失败
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(WifiConnectedOrHostPointListener.connectAPFailed);
				}
			}

			@Override
			public void onNotifyAPConnected() {//连接无线终端成功
				if(mTimer!=null){
					mTimer.cancel();
				}
				if (wifiConnectedListener != null) {
					wifiConnectedListener.notify(WifiConnectedOrHostPointListener.connectAPSuccess);
				}
			}

			@Override
			public Intent myRegisterReceiver(BroadcastReceiver receiver,
					IntentFilter filter) {
				context.registerReceiver(receiver, filter);
				return null;
			}

			@Override
			public void myUnregisterReceiver(BroadcastReceiver receiver) {
				context.unregisterReceiver(receiver);
			}
		};
		mWifiAdmin.register();
	}

	/**
	 * Requires a non-blank SSID and a password of at least 8 characters after trimming, the WPA
	 * minimum; for example, a 7-character password gets FORMAT_ERROR.
	 */
	public void createWifiHost(String ssid, String password) {
		if (ssid == null||"".equals(ssid.trim())) {
			if (wifiConnectedListener != null) {
				wifiConnectedListener.notify(GlobalVariable.FORMAT_ERROR);
			}
			return;
		}else if(null==password||password.trim().length()<8){
			if (wifiConnectedListener != null) {
				wifiConnectedListener.notify(GlobalVariable.FORMAT_ERROR);
			}
			return;
		}
		wifiAp = new WifiApAdmin(context);
		wifiAp.setwifiHostListener(new WifiConnectedOrHostPointListener() {
			
			@Override
			public void notify(int status) {
				if(wifiConnectedListener!=null){
					wifiConnectedListener.notify(status);
				}
			}
		});
		wifiAp.startWifiAp(ssid, password);

	}
}
