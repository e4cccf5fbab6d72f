/*
 * Host accept loop: while GameSession.wifiRunning holds, each incoming socket is refused through
 * GameSession.refuse if a race is already connected; otherwise it gets a MessageThread reader and
 * an ObjectOutputStream registered in Moto3DActivity.clientOutputs under its remote address.
 */
package com.jallatro.wifi.socket;

import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3view.GameSession;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class ServerThread extends Thread {
	public Socket s;	
	private StringBuffer msg;
	
	@Override
	public void run() {
		try {
			while (GameSession.wifiRunning) {	
				s = Moto3DActivity.serverSocket.accept();				
				// A client that comes while the host races is told so and let go.
				if (GameSession.connected) {
					GameSession.refuse(s);
					continue;
				}
				(new MessageThread(s)).start();
				ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
				// Keyed by the remote address string, so a new connection from the same address
				// and port replaces the earlier stream.
				Moto3DActivity.clientOutputs.put(s.getRemoteSocketAddress().toString(), out);
				String notice = s.getRemoteSocketAddress() + "上线啦!";
			}
		} catch (IOException e) {
			// Any IOException, from accept or from opening the stream, ends the loop.
			System.out.println("服务器端断开");
		}	
	}
}
