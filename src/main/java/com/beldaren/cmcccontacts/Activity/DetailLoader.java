/*
 * Fetches one directory entry on a background thread. It encrypts a JSON body holding the owner's
 * id, posts it, decrypts the reply and copies the data fields onto the owner. The outcome goes to
 * the owner's uiHandler as a message code, so only DetailHandler touches views. Code 1 means the
 * fields are ready, 3 answers a server code of 5, 0 covers any other server code, and 2 means the
 * reply could not be read as the expected JSON.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class DetailLoader implements Runnable {
	final LCYellowPagesDetailed owner;

	DetailLoader(LCYellowPagesDetailed lcyellowpagesdetailed) {
		owner = lcyellowpagesdetailed;
	}

	@Override
	public final void run() {
		String descStr = null;
		JSONObject jsonObject = new JSONObject();
		// If encryption fails, the trace is printed and descStr stays null, which is still posted.
		try {
			jsonObject.put("id", owner.id);
			String data = jsonObject.toString();
			descStr = DesCrypto.encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String resultStr = HttpHelper.postForm(
				"http://192.168.1.200:8099/public_api/app/getOneMessage.action?", descStr);
		JSONObject result;
		// If decryption fails, resultStr keeps the raw reply, which is then parsed as JSON.
		try {
			resultStr = DesCrypto.decrypt(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			result = new JSONObject(resultStr);
			if (result.getString("code").equals("0")) {

				// Without a data field the owner keeps its earlier values, and message 1 is still
				// sent.
				if (result.has("data")) {
					JSONObject message = new JSONObject(result.getString("data"));
					// Server fields land in differently named owner fields: about goes to phone,
					// icon to description, name to category and phone to shopName. Any missing key
					// throws JSONException and yields message 2.
					owner.phone = message.getString("about");
					owner.address = message.getString("address");
					owner.description = message.getString("icon");
					owner.category = message.getString("name");
					owner.shopName = message.getString("phone");
					owner.longitude = message.getDouble("longitude");
					owner.latitude = message.getDouble("latitude");
				}

				Message msg = owner.uiHandler.obtainMessage();
				msg.what = 1;
				owner.uiHandler.sendMessage(msg);

			} else if (result.getString("code").equals("5")) {
				Message msg = owner.uiHandler.obtainMessage();
				msg.what = 3;
				owner.uiHandler.sendMessage(msg);
			} else {
				Message msg = owner.uiHandler.obtainMessage();
				msg.what = 0;
				owner.uiHandler.sendMessage(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Message msg = owner.uiHandler.obtainMessage();
			msg.what = 2;
			owner.uiHandler.sendMessage(msg);
		}
	}
}
