/*
 * Host-side reader for one client socket. While GameSession.wifiRunning holds, it reads one
 * Message at a time, stores it as GameSession.receivedMessage and reacts to its head and hit flag.
 * A data-change head while connected triggers GameSession.rematch, a ready head while not
 * connected starts the race, and a hit either clears CarResourceLoader.isNight or stalls the local
 * car. An IOException marks the client offline, resets the Wi-Fi view and shows a toast.
 */
package com.jallatro.wifi.socket;

import android.os.Looper;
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
import java.util.Date;

//接收消息线程  
class MessageThread extends Thread {  
	Socket sock;  
	
	ObjectInputStream  ois ;
	
	Message m ;  
	public MessageThread(Socket sock) {  
		this.sock = sock;  
	      
	}  

	/**
	 * Admits only Message, Date, int[][] and int[]; any other class fails with
	 * InvalidClassException.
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
			// Set before the first read, so the client counts as present as soon as this thread
			// starts.
			GameSession.clientOnline=true;
			GameState.sessionReady=true;
			while(GameSession.wifiRunning){
				ois=null;
				// A new ObjectInputStream is built around the same socket stream on each pass, and
				// its constructor reads a stream header, so each Message must arrive behind a
				// fresh header.
				ois = openMessageStream(sock.getInputStream());
				m=(Message) ois.readObject();
				if(m!=null){
					GameSession.receivedMessage=m;
					GameSession.takeItems(m);
				}
				// The client's rematch: its head turns to dataChangeHead, and the host goes back first.
				if (GameSession.connected && GameSession.receivedMessage.head.startsWith(GameSession.dataChangeHead)) {
					GameSession.rematch();
				}
			      // Only a ready head while not connected starts a race, with the current head set
			      // to ready first.
			      if (!GameSession.connected && GameSession.receivedMessage.head.toString().startsWith(GameSession.readyHead)) {
					GameSession.currentHead=GameSession.readyHead;
					GameSession.startWifiRace();
			      }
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
			} 
	}catch(IOException e){
		e.printStackTrace();
		// loop() delivers what the Toast queued and, quit safely, then lets the thread end.
		Looper.prepare();
			Toast.makeText(Moto3DActivity.instance, "客户端断开连接", 0).show();
			GameSession.clientOnline=false;
			GameState.sessionReady=false;
			RenderHelper.resetWifiView();
			
			System.out.println("客户端有断开");
			Looper.myLooper().quitSafely();
			Looper.loop();
	}catch(ClassNotFoundException e){
		e.printStackTrace();
	} 
	}  
}
