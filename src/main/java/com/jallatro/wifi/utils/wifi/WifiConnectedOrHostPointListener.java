/*
 * Callback for Wi-Fi and hotspot outcomes: notify receives one of the codes here (0x2710 to
 * 0x2717) or, from WifiOption, a GlobalVariable code such as FORMAT_ERROR.
 */
package com.jallatro.wifi.utils.wifi;

public interface WifiConnectedOrHostPointListener {
	//成功建立连接
	public final int openWIFISuccess = 0x2710;
	//未成功建立连接
	public final int openWIFIFailed = 0x2711;
	
	public final int closeWIFISuccess = 0x2712;
	//关闭WIFI失败
	public final int closeWIFIFailed = 0x2713;
	//创建热点成功
	public final int createAPSuccess = 0x2714;
	//创建热点失败
	public final int createAPFailed = 0x2715;
	//连接到远程无线终端
	public final int connectAPSuccess = 0x2716;
	//连接远程无线终端出错
	public final int connectAPFailed = 0x2717;
	public void notify(int status);
}
