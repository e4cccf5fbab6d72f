package com.jallatro.data;

import com.brivira.car3d3.LogActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET to the game's server, such as a charge report: the caller gives the URL with its query, which goes
 * through LogActivity.url. send() returns the reply's body, or null when the request fails.
 */
public final class ChargeRequest {

	final String url;

	// The byte is the request kind; 0, a GET, is the only one the game sends.
	public ChargeRequest(String url, byte kind) {
		this.url = url;
	}

	public final String send() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(LogActivity.url(url)).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
