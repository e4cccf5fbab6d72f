/*
 * Client side of a Wi-Fi race. A static helper opens the socket into Moto3DActivity.clientSocket,
 * and the thread then reads Message objects from it while GameSession.wifiRunning holds. Each
 * message becomes GameSession.receivedMessage, and its head picks the action: a data-change head
 * returns to the match screen, a ready head copies bombs, items and sound settings and starts the
 * race, and an end head on the first message stops the game. A hit flag either clears
 * CarResourceLoader.isNight or stalls the local car. Any exception ends the session with a
 * disconnect toast.
 */
package com.jallatro.wifi.socket;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3view.GameState;
import com.brivira.car3d3.CarResourceLoader;
import com.brivira.car3d3.logic.GameController;
import com.brivira.car3d3view.GameSession;
import com.brivira.car3d3view.RenderHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;

public class ClientThread extends Thread {
	/**
	 * 连接到一个服务器的监听Socket
	 * 
	 * @param ip
	 *            服务器ip
	 * @param port
	 *            服务器端口
	 */
	public static void connetSSocket(String ip, int port) {
		Log.v("com.xiaoa.wifi.socket.WifiClient.connetSSocket()", "将要连接："
				+ ip + ":" + port);
		try {
			// Failures are only logged, and clientSocket is then left as it was.
			Moto3DActivity.clientSocket = new Socket(ip, port);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Only Message, Date, int[][] and int[] may be deserialized; any other class name fails with
	 * InvalidClassException before loading, which ends the read loop through the catch.
	 */
	private static ObjectInputStream openMessageStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!Message.class.getName().equals(name) && !Date.class.getName().equals(name)
						&& !"[[I".equals(name) && !"[I".equals(name)) {
					throw new InvalidClassException(name, "Unexpected class");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public void run() {
		try {
			ObjectInputStream in = openMessageStream(Moto3DActivity.clientSocket
					.getInputStream());
			// count is 0 only while handling the first message, so the end head stops the game
			// only when it arrives first.
			int count = 0;
			GameState.sessionReady = true;
			
			while (GameSession.wifiRunning) {
				Message msg2 = null;
				msg2 = (Message) in.readObject();
				if (msg2!= null) {
					GameSession.receivedMessage = msg2;		
					GameSession.takeItems(msg2);
				}
				if (msg2.getHead().startsWith(GameSession.dataChangeHead)) {
					// The host is back on the match screen after a duel (a rematch): so is this side.
					if (GameSession.connected) {
						GameSession.toMatchScreen();
					}
					// Clearing connected lets the next ready head start a race again.
					GameSession.connected = false;
					GameSession.currentHead = GameSession.readyHead;
				} else if (!GameSession.connected && msg2.getHead().startsWith(GameSession.readyHead)) {
					GameSession.wifiBomb = GameSession.receivedMessage.getWifiBomb();
					GameState.enduranceSlots = GameSession.receivedMessage.getWifiItems();
					// After copying, the items array is referenced only from
					// GameState.enduranceSlots.
					GameSession.receivedMessage.setWifiItems(null);
					GameSession.playSd=GameSession.receivedMessage.getPlaySd();
					GameSession.startWifiRace();
					
				}
				
				  // receivedMessage is the message read in this same pass.
				  if(GameSession.receivedMessage.isHit()){
					  if(CarResourceLoader.isNight){
						  CarResourceLoader.isNight=false;
					  }
					  else{
					// ----锁定减速一会
					  CarResourceLoader.baseModel.isHit = true;
					  CarResourceLoader.baseModel.speed = 0;	
					  GameController.onHit();
					  }
				  }

				if (count == 0	&& msg2.getHead().startsWith(GameSession.endHead)) {
					Moto3DActivity.stopWifiGame();
					RenderHelper.resetWifiView();	
					// Looper.prepare lets this worker thread make a Toast; quitting safely before
					// loop makes loop deliver what is queued and return, so break can end the
					// thread.
					Looper.prepare();
					Toast.makeText(Moto3DActivity.instance, "游戏已开始,请下次再试", 0).show();
					Looper.myLooper().quitSafely();
					Looper.loop();	
					break;
				}
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clears the session flags so the rest of the game sees no active session.
			GameState.sessionReady = false;
			GameState.onlineSession.busy = false;
			Looper.prepare();
			Toast.makeText(Moto3DActivity.instance, "服务器已断开", 0).show();
			System.out.println("服务器端断开");
			
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

}
