/*
 * Sends one charge code and acts on the reply. On success it drains the next saved code. On
 * failure it retries while ChargeSender's shared retryCount is at most 1; after that it appends
 * the code to the saved list when saveOnFail is set, and otherwise drops it.
 */
package com.jallatro.data;

import com.brivira.car3d3.Moto3DActivity;
import com.brivira.car3d3.PayManager;

import org.json.JSONObject;

final class SendTask implements Runnable {

	final ChargeSender sender;
	final String chargeCode;
	final boolean saveOnFail;

	SendTask(ChargeSender sender, String sendCode, boolean saveOnFail) {
		this.sender = sender;
		chargeCode = sendCode;
		this.saveOnFail = saveOnFail;
	}

	@Override
	public final void run() {
		ChargeRequest chargeRequest = new ChargeRequest(chargeCode, (byte) 0);

		String responseStr = chargeRequest.send();
		// A null or unparsable reply, or an ErrorCode other than "0", counts as failure.
		JSONObject responseJson = sender.parseJson(responseStr);

		if (responseJson != null && ChargeSender.isSuccess(responseJson)) {
			sender.sendSavedCharges();
		} else if (sender.retryCount > 1) {
			if (saveOnFail) {
				Moto3DActivity activity = PayManager.gameActivity;
				ChargeStore chargeStore = new ChargeStore(activity);

				// The list is read and written back under the queue's lock, so codes failing on
				// other threads or a drain in between are not overwritten.
				synchronized (ChargeStore.class) {
					String str = chargeStore.get("chargelist");
					if (str != null && !str.equals("")) {
						chargeStore.put("chargelist", str + ";" + chargeCode);
					} else {
						chargeStore.put("chargelist", chargeCode);
					}
				}
			}
		} else {
			// The retry goes through sendCharge, which raises retryCount to 2 before the next
			// attempt.
			this.sender.sendCharge(chargeCode, saveOnFail);
		}
	}
}
