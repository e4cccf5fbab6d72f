/*
 * Serializable record passed between host and client. The two-argument constructor snapshots the
 * local car's track position, lane, heading, speed, lap, chosen car, item grids and flags from
 * CarResourceLoader, GameState and GameSession, and the receiving threads read them back through
 * the getters. head tells the receiver what stage the sender is at and is set separately.
 */
package com.jallatro.wifi.socket;

import com.brivira.car3d3view.GameState;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.scene.SceneManager;
import com.brivira.car3d3view.GameSession;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息信息实体类
 */
public class Message implements Serializable {
	String name; 
	String msg; 
	Date date;
	boolean isServer;
	float isConn;
	/**
	 * 信息id
	 */
	int ssid;
	int IS_GAMEING=1;
	boolean hit=false;
	int IS_OK=0;
	/**
	 * head is package-private, so MessageThread also reads the field directly.
	 */
	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	/**
	 * 信息头，主要用于定位消息的状态,客户端现在的位置
	 */
	String head;
	
	int playSd;
	/** 赛车圈数 */
	int laps;
	/** 赛车Z位置 */
	int gamerZ;
	/** 赛车X位置 */
	float gamerX;
	/** 赛车方向 */
	float gamerVZB;
	/** 赛车速度 */
	float f5speed;
	boolean wifiWin;
	int[][] wifiBomb;
	int[][] wifiItems;
	int selectCar;
	float angleZ;
	boolean wifiOpenBHZ;
	/**
	 * Every field keeps its Java default; date stays null.
	 */
	public Message() {
		super();
	}
	
	public Message(String name, String msg) {
		super();
		this.name = name;
		this.msg = msg;
		this.date = new Date();
		// Position over the whole race: lap count times track length plus position in the lap,
		// e.g. lap 2, length 1000, trackPos 350 gives 2350.
		gamerZ=CarResourceLoader.carLevel*SceneManager.trackLength+CarResourceLoader.baseModel.trackPos;
		gamerX=CarResourceLoader.baseModel.laneX;
		gamerVZB=CarResourceLoader.baseModel.yaw;
		playSd=GameSession.playSd;
		f5speed=CarResourceLoader.baseModel.speed;
		laps=CarResourceLoader.carLevel;
		selectCar=CarResourceLoader.carIndex;
		// Both item grids are stored by reference, not copied.
		wifiBomb=GameSession.wifiBomb;
		wifiItems=GameState.enduranceSlots;
		angleZ=CarResourceLoader.baseModel.rotation;
		wifiWin=GameState.enduranceCleared;
		wifiOpenBHZ=CarResourceLoader.isNight;
	}

	public float getAngleZ() {
		return angleZ;
	}

	public float getF5speed() {
		return f5speed;
	}

	public float getGamerVZB() {
		return gamerVZB;
	}

	public float getGamerX() {
		return gamerX;
	}

	public int getGamerZ() {
		return gamerZ;
	}

	public boolean getIsServer() {
		return isServer;
	}

	public int getLaps() {
		return laps;
	}

	public int getPlaySd() {
		return playSd;
	}

	public int getSelectCar() {
		return selectCar;
	}

	public int getSsid() {
		return ssid;
	}

	public int[][] getWifiBomb() {
		return wifiBomb;
	}

	public int[][] getWifiItems() {
		return wifiItems;
	}

	public boolean isHit() {
		return hit;
	}

	public boolean isWifiOpenBHZ() {
		return wifiOpenBHZ;
	}

	public boolean isWifiWin() {
		return wifiWin;
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	public void setIsServer(boolean isServer) {
		this.isServer = isServer;
	}

	
	public void setLaps(int laps) {
		this.laps = laps;
	}

	
	public void setPlaySd(int playSd) {
		this.playSd = playSd;
	}

	public void setSsid(int ssid) {
		this.ssid = ssid;
	}

	public void setWifiBomb(int[][] wifiBomb) {
		this.wifiBomb = wifiBomb;
	}
	
	public void setWifiItems(int[][] wifiItems) {
		this.wifiItems = wifiItems;
	}

	@Override
	public String toString() {
		// getHours and getMinutes give local time, and minutes are not padded, so 9:05 prints as
		// 9:5.
		return name + "在" + this.date.getHours() + ":" + this.date.getMinutes()
				+ " 说：" + this.msg;
	}

}
