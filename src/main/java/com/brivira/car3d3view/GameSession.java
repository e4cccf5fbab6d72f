package com.brivira.car3d3view;

import android.util.Log;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.data.CarData;
import com.jallatro.wifi.socket.ClientThread;
import com.jallatro.wifi.socket.Message;
import com.jallatro.wifi.socket.SendThread;
import com.jallatro.wifi.socket.ServerThread;
import com.jallatro.wifi.utils.constant.GlobalVariable;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Iterator;
import java.util.Map;

/**
 * The WiFi duel. A waiting host sends bare dataChangeHead messages, a waiting client bare readyHead
 * ones; the host starts its race on the client's first one (MessageThread) and then sends its state
 * with readyHead, which starts the client's race with the host's track and items (ClientThread).
 * endHead as a client's first message means the host is racing someone else.
 */
public class GameSession {
	/** The readers and SendThread run while this is set. */
	public static boolean wifiRunning;
	/** This side's duel race has started. */
	public static boolean connected;
	/** Host: a client is connected. */
	public static boolean clientOnline;
	/** The last Message from the other side: the duel race's rival. */
	public static Message receivedMessage;
	public static final String readyHead = "ready";
	public static final String dataChangeHead = "dataChange";
	public static final String endHead = "end";
	/** The head this side sends. */
	public static String currentHead = readyHead;
	public static int[][] wifiBomb;
	/** The track (CarResourceLoader.circuitId): the host's, copied by the client. */
	public static int playSd;
	static int frame;
	static boolean hitSent;

	/** The host, once its hotspot is up: clients connect on GlobalVariable.SERVER_PORT. */
	public static void host() throws IOException {
		Moto3DActivity.serverSocket = new ServerSocket(GlobalVariable.SERVER_PORT);
		wifiRunning = true;
		connected = false;
		currentHead = dataChangeHead;
		new ServerThread().start();
		new SendThread().start();
	}

	/** A client, once on the host's network: ip is the host (the station DHCP gateway). */
	public static void join(String ip) {
		ClientThread.connetSSocket(ip, GlobalVariable.SERVER_PORT);
		if (Moto3DActivity.clientSocket == null) {
			return;
		}
		wifiRunning = true;
		connected = false;
		currentHead = readyHead;
		new ClientThread().start();
		new SendThread().start();
	}

	/** Starts this side's duel race; the host first lays out the items both sides race with. */
	public static void startWifiRace() {
		connected = true;
		GameState.onlineMode = 1;
		GameState.enduranceCleared = false;
		if (Moto3DActivity.serverSocket != null) {
			playSd = CarResourceLoader.circuitId;
			GameState.enduranceSlots = new int[100][4];
			for (int[] slot : GameState.enduranceSlots) {
				slot[3] = 1;
			}
		}
		CarResourceLoader.circuitId = playSd;
		CarData.mode = CarData.modeOnline;
		CarMenuScreen.startRace(CarData.modeEndurance);
	}

	/**
	 * One frame of this side's state: the race snapshot once racing (nothing until the first race
	 * has a car), a bare head while waiting. hit is sent once when the player's missile knocks the
	 * rival's car.
	 */
	public static void sendState() {
		Message m;
		if (!connected) {
			m = new Message();
		} else if (CarResourceLoader.baseModel != null) {
			m = new Message("", "");
			boolean hit = CarResourceLoader.cars != null && CarResourceLoader.cars.length > 0 && CarResourceLoader.cars[0].isHit;
			m.setHit(hit && !hitSent);
			hitSent = hit;
		} else {
			return;
		}
		m.setHead(currentHead);
		m.setSsid(++frame);
		send(m);
	}

	/**
	 * The host writes to every client on its one stream (reset so each frame's arrays go out
	 * afresh) and drops a client whose stream fails; a client writes each Message with a new
	 * ObjectOutputStream, since the host reads each one with a new ObjectInputStream.
	 */
	static synchronized void send(Message m) {
		m.setIsServer(Moto3DActivity.serverSocket != null);
		if (Moto3DActivity.serverSocket != null) {
			Iterator<Map.Entry<String, ObjectOutputStream>> it = Moto3DActivity.clientOutputs.entrySet().iterator();
			while (it.hasNext()) {
				ObjectOutputStream out = it.next().getValue();
				try {
					out.writeObject(m);
					out.flush();
					out.reset();
				} catch (IOException e) {
					it.remove();
				}
			}
		} else {
			try {
				ObjectOutputStream out = new ObjectOutputStream(Moto3DActivity.clientSocket.getOutputStream());
				out.writeObject(m);
				out.flush();
			} catch (IOException e) {
				Log.v("GameSession", "send: " + e);
			}
		}
	}
}
