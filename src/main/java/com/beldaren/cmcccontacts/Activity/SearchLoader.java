/*
 * Runs a keyword search on a background thread. It encrypts a JSON query with the city, the
 * keywords and the first page of ten rows, posts it, decrypts the reply and builds ContactIndex
 * entries on the owner. The outcome reaches the owner's uiHandler as a message code, so only
 * SearchHandler touches views. Code 1 means results are ready, 3 answers server code 5, and 2
 * means the JSON could not be read. Any other server code sends no message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import java.util.ArrayList;

import com.beldaren.cmcccontacts.Bean.ContactIndex;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchLoader implements Runnable {
	final LCYellowPagesSearchUI owner;

	SearchLoader(LCYellowPagesSearchUI lcyellowpagessearchui) {
		owner = lcyellowpagessearchui;
	}

	@Override
	public final void run() {
		String descStr = null;
		JSONObject jsonObject = new JSONObject();
		// A failed encryption leaves descStr null, which is still posted.
		try {
			jsonObject.put("areaId", owner.city);
			jsonObject.put("keywords", owner.searchStr);
			jsonObject.put("page", "1");
			jsonObject.put("rows", "10");
			String data = jsonObject.toString();
			descStr = DesCrypto.encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String resultStr = HttpHelper.postForm(
				"http://192.168.1.200:8099/public_api/app/getMessage.action?", descStr);
		JSONObject result;
		try {
			// On a decryption error, resultStr stays the raw reply and is still parsed.
			resultStr = DesCrypto.decrypt(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			result = new JSONObject(resultStr);
			if (result.getString("code").equals("0")) {

				// data is turned into a string and reparsed, so it must hold a JSON array.
				// owner.results is replaced, not appended to, before the loop.
				JSONArray data = new JSONArray(result.get("data").toString());
				owner.results = new ArrayList<ContactIndex>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					ContactIndex contact = new ContactIndex();
					// Fields are stored under other names: icon goes to code (the photo key in the
					// adapter), address to pinyin, and id to tag. Each key is checked with has, so
					// a missing key is skipped rather than failing the parse.
					if (obj.has("icon")) {
						contact.setCode(obj.getString("icon"));
					}
					if (obj.has("address")) {
						contact.setPinyin(obj.getString("address"));
					}
					if (obj.has("name")) {
						contact.setName(obj.getString("name"));
					}
					if (obj.has("id")) {
						contact.setTag(obj.getString("id"));
					}
					if (obj.has("latitude")) {
						contact.setScore(Double.valueOf(obj.getDouble("latitude")));
					}
					if (obj.has("longitude")) {
						contact.setScore(Double.valueOf(obj.getDouble("longitude")));
					}
					owner.results.add(contact);
				}

				Message msg = owner.uiHandler.obtainMessage();
				msg.what = 1;
				owner.uiHandler.sendMessage(msg);

			} else if (result.getString("code").equals("5")) {
				Message msg = owner.uiHandler.obtainMessage();
				msg.what = 3;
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
