package com.brivira.car3d3view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import com.brivira.car3d3.CarMenuScreen;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.data.CarData;
import com.brivira.car3d3.game.GameSurfaceView;
import com.brivira.car3d3.scene.Car;
import com.brivira.car3d3.scene.Effects;
import com.jallatro.wifi.socket.ClientThread;
import com.jallatro.wifi.socket.Message;
import com.jallatro.wifi.socket.SendThread;
import com.jallatro.wifi.socket.ServerThread;
import com.jallatro.wifi.utils.constant.GlobalVariable;
import com.jallatro.wifi.utils.wifi.WifiAdmin;
import com.jallatro.wifi.utils.wifi.WifiOption;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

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

	/**
	 * The menu's online tab (ModeController.enterOnlineMode). A device on a WiFi network joins the
	 * host at its gateway; one that sees the host's hotspot joins that network first; any other
	 * makes the hotspot and hosts. Nothing changes while a WiFi game runs. The WiFi receivers are
	 * the application's: the game outlives an Activity.
	 */
	public static void enter(Context context) {
		if (wifiRunning) {
			return;
		}
		WifiOption wifi = new WifiOption(context.getApplicationContext());
		wifi.setwifiConnectedListener(new WifiStatusListener(wifi));
		wifi.createWifiAdmin();
		if (WifiAdmin.isWifiContected(context) == WifiAdmin.WIFI_CONNECTED) {
			joinGateway(wifi);
		} else if (wifi.hasWiFiAP(GlobalVariable.HOST_SSID)) {
			wifi.connectWifi(GlobalVariable.HOST_SSID, GlobalVariable.HOST_PASSWORD);
		} else {
			wifi.createWifiHost(GlobalVariable.HOST_SSID, GlobalVariable.HOST_PASSWORD);
		}
	}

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

	/** On the host's network: the host is the gateway. The connect runs off the main thread. */
	static void joinGateway(WifiOption wifi) {
		final String ip = Formatter.formatIpAddress(wifi.getDhcp(0).gateway);
		new Thread() {
			public void run() {
				GameSession.join(ip);
			}
		}.start();
	}

	/**
	 * Starts this side's duel race; the host first lays out the items both sides race with, so the
	 * first message that says connected carries them.
	 */
	public static synchronized void startWifiRace() {
		GameState.onlineMode = 1;
		GameState.enduranceCleared = false;
		hitSent = false;
		if (Moto3DActivity.serverSocket != null) {
			playSd = CarResourceLoader.circuitId;
			GameState.enduranceSlots = layOutItems();
		}
		connected = true;
		CarResourceLoader.circuitId = playSd;
		CarData.mode = CarData.modeOnline;
		CarMenuScreen.startRace(CarData.modeEndurance);
	}

	/**
	 * The result screen's rematch while the other side is there: both go back to the match screen (the
	 * online tab, menu state 16) and the next duel starts there as the first did. The host waits again
	 * and says so at once (dataChangeHead), which brings the client back; a client asks with
	 * dataChangeHead as its head and is busy until the host's answer brings it back (ClientThread).
	 */
	public static synchronized void rematch() {
		if (Moto3DActivity.serverSocket != null) {
			toMatchScreen();
			RenderHelper.resetWifiView();
			sendState();
		} else {
			GameState.onlineSession.busy = true;
			currentHead = dataChangeHead;
		}
	}

	/** This side of a finished duel back on the match screen. */
	public static void toMatchScreen() {
		GameState.onlineSession.busy = false;
		GameSurfaceView.gameState = 3;
		CarMenuScreen.enterMenu();
		GameSurfaceView.menuScreen.onStateChanged(16);
	}

	/**
	 * The host's pickups, one row per item: kind, lane, cell, and 1 while it is on the track. They
	 * follow the race's own pattern: a turtle a cell, every fifth a new lane after a 5-10 cell gap,
	 * every sixth a bubble.
	 */
	static int[][] layOutItems() {
		int[][] slots = new int[100][4];
		int cell = 20;
		int lane = 0;
		for (int i = 0; i < slots.length; i++) {
			if (i % 5 == 0) {
				lane = GameState.randomInt(-2, 2);
				cell += GameState.randomInt(5, 10);
			}
			cell++;
			slots[i][0] = i % 6 == 5 ? Car.KIND_BUBBLE : Car.KIND_TURTLE;
			slots[i][1] = lane;
			slots[i][2] = cell > 540 ? -1 : cell;
			slots[i][3] = 1;
		}
		return slots;
	}

	/**
	 * The duel's pickups (CarResourceLoader.restart, mode 9): those the race laid at random make way
	 * for the host's layout, the same on both sides and in the same order, so that a row of
	 * enduranceSlots is one item on both.
	 */
	public static Car[] placeItems(GL10 gl, Car[] placed) {
		for (Car item : placed) {
			if (item != null) {
				item.cell.members.remove(item);
			}
		}
		Car[] items = new Car[GameState.enduranceSlots.length];
		for (int i = 0; i < items.length; i++) {
			int[] slot = GameState.enduranceSlots[i];
			items[i] = Effects.create(gl, slot[0] == Car.KIND_BUBBLE ? 10 : 9);
			items[i].kind = slot[0];
			items[i].isPickup = true;
			items[i].laneX = slot[1];
			items[i].placeAt(slot[3] == 0 ? -1 : slot[2]);
		}
		GameState.maxItems = items.length;
		return items;
	}

	/**
	 * A racing snapshot from the other side (MessageThread, ClientThread): an item it has taken is
	 * marked taken here too, and the race takes it off this side's track.
	 */
	public static void takeItems(Message m) {
		int[][] theirs = m.getWifiItems();
		int[][] ours = GameState.enduranceSlots;
		if (!connected || theirs == null || ours == null) {
			return;
		}
		for (int i = 0; i < theirs.length && i < ours.length; i++) {
			if (theirs[i] != null && theirs[i].length > 3 && theirs[i][3] == 0) {
				ours[i][3] = 0;
			}
		}
	}

	/**
	 * A client that comes while the host races (ServerThread): its first message is endHead, and
	 * the socket closes once it has stopped sending (or after two seconds).
	 */
	public static void refuse(Socket s) {
		Message m = new Message();
		m.setHead(endHead);
		try {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeObject(m);
			out.flush();
			s.shutdownOutput();
			s.setSoTimeout(2000);
			InputStream in = s.getInputStream();
			while (in.read(new byte[1024]) >= 0) {
			}
		} catch (IOException e) {
			Log.v("GameSession", "refuse: " + e);
		}
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	/**
	 * One frame of this side's state: the race snapshot once racing (nothing until the first race
	 * has a car), a bare head while waiting (the host's is dataChangeHead until its race has
	 * started). hit is sent once when the player's missile knocks the rival's car (none while the race
	 * being set up has not made the rival yet).
	 */
	public static synchronized void sendState() {
		Message m;
		if (!connected) {
			m = new Message();
			m.setHead(Moto3DActivity.serverSocket != null ? dataChangeHead : currentHead);
		} else if (CarResourceLoader.baseModel != null) {
			m = new Message("", "");
			boolean hit = CarResourceLoader.cars != null && CarResourceLoader.cars.length > 0 && CarResourceLoader.cars[0] != null && CarResourceLoader.cars[0].isHit;
			m.setHit(hit && !hitSent);
			hitSent = hit;
			m.setHead(currentHead);
		} else {
			return;
		}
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
			Socket socket = Moto3DActivity.clientSocket;
			if (socket == null) {
				return;
			}
			try {
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(m);
				out.flush();
			} catch (IOException e) {
				Log.v("GameSession", "send: " + e);
			}
		}
	}
}
