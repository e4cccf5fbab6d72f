/*
 * Reports charge codes on background threads through SendTask. A code that keeps failing is
 * appended to the semicolon-separated "chargelist" in ChargeStore. Each success calls
 * sendSavedCharges, which takes the first queued code off the list and sends it, so the queue
 * drains one code per success.
 */
package com.jallatro.data;

import android.util.Log;

import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.PayManager;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeSender {

	/**
	 * Shared by all sends: starting from 0, a failing code gets two attempts, the first raising it
	 * to 1 and retrying, the second raising it to 2 and saving.
	 */
	public int retryCount = 0;

	final void sendCharge(String smsCode, boolean saveLocal) {
		retryCount++;
		new Thread(new SendTask(this, smsCode, saveLocal)).start();
	}

	public final void sendSavedCharges() {
		retryCount = 0;
		Moto3DActivity activity = PayManager.gameActivity;
		ChargeStore chargeStore = new ChargeStore(activity);

		// Under the queue's lock, as SendTask's append.
		synchronized (ChargeStore.class) {
			String str = chargeStore.get("chargelist");

			if (str != null && !str.equals("")) {
				Log.v("trySendSave", str + "");
				Vector vec = splitCharges(str);

				StringBuffer sb = new StringBuffer();
				// Rejoins all but the first code: [a, b, c] stores "b;c" and sends a, while a
				// single code leaves an empty list.
				for (int i = 1; i < vec.size(); i++) {
					if (i != 1) {
						sb.append(";");
					}
					sb.append(vec.elementAt(i));
				}

				if (sb.toString().length() > 0) {
					chargeStore.put("chargelist", sb.toString());
				} else {
					chargeStore.put("chargelist", "");
				}
				// Sent once the rest is stored, so that its success drains the list that is left.
				sendCharge(((String) vec.elementAt(0)), true);
			}
		}
	}

	public final void sendChargeNow(String smsCode) {
		sendCharge(smsCode, true);
	}

	/**
	 * Splits on ';': "a;b;c" gives [a, b, c], a trailing ';' adds nothing ("a;" gives [a]), and
	 * null, empty or ";" give an empty vector.
	 */
	private static Vector splitCharges(String src) {
		Vector vector = new Vector();

		if (src != null && !src.equals("") && !src.equals(";")) {

			int firstSplit = src.indexOf(';');

			if (firstSplit == -1) {
				vector.addElement(src);
			} else {

				int endIndex = src.length();
				int index = 0;

				while (index < endIndex) {
					vector.addElement(src.substring(index, firstSplit));
					index = firstSplit + 1;
					firstSplit = src.indexOf(';', index);

					if (firstSplit == -1) {
						firstSplit = endIndex;
					}
				}
			}
		}

		return vector;
	}

	static boolean isSuccess(JSONObject json) {
		return parseResult(json);
	}

	private static boolean parseResult(JSONObject json) {
		try {
			// True only when ErrorCode is the string "0"; a missing key throws JSONException and
			// counts as failure.
			if(json.getString("ErrorCode").equals("0")){
				  return true;
				 }else{
				  return false;
				 }
		} catch (JSONException e) {
		}
		return false;
	}

	/**
	 * Returns null for null or unparsable text, which SendTask counts as failure.
	 */
	protected final synchronized JSONObject parseJson(String jsonStr) {
		JSONObject json = null;
		if (jsonStr != null) {
			try {
				json = new JSONObject(jsonStr);
			} catch (Exception e) {

			}
		}
		return json;
	}
}
