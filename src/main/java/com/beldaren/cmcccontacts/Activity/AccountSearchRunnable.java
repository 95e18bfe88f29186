/*
 * Runs a public-account search off the UI thread for SelectPublicUI. It builds a JSON request from
 * the stored user name and the keyword, encrypts it with DesCrypto, posts it, and decrypts the
 * reply. A reply with code "0" is parsed into a fresh list of ContactDetail objects in the
 * activity's results field. Both the request text and the results live in fields of the activity,
 * and a message with what 1 then goes to the activity's uiHandler, so the UI should read results
 * only after that message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountSearchRunnable implements Runnable {

	private final String keyword;
	final SelectPublicUI activity;

	AccountSearchRunnable(final SelectPublicUI selectPublicUI, String keyword) {
		this.activity = selectPublicUI;
		this.keyword = keyword;
	}

	@Override
	public final void run() {

		String username = Settings.getSetting("UserName");
		// The phone value is inserted unquoted, while the keyword passes through JSONObject.quote
		// so quotes or backslashes in it are escaped; page 1 with up to 200 rows is asked for.
		activity.keyword = "{\"phone\":" + username + ",\"keywords\":"
				+ JSONObject.quote(keyword) + ",\"page\":1,\"rows\":200}";
		String response = null;
		try {
			// Plus signs in the ciphertext become %2b so form decoding does not turn them into
			// spaces, and any spaces are dropped.
			activity.keyword = DesCrypto.encrypt(activity.keyword).replaceAll("\\+",
					"%2b").replaceAll(" ", "");
			response = ServerApiClient.postPubAccountNew("findAccounts.action?", "params="+activity.keyword);
			response = DesCrypto.decrypt(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When the request or decryption failed, response is still null and becomes an empty
			// string, so the parser throws JSONException and results are left as they were.
			JSONObject JsonResponse = new JSONObject(response == null ? "" : response);
			String code = JsonResponse.getString("code");
			if (code.equals("0")) {

				String datas = JsonResponse.getString("datas");
				JSONArray accountArray = new JSONArray(datas);
				// The list is replaced rather than appended to on each successful search.
				activity.results = new ArrayList<ContactDetail>();
				for (int i = 0; i < accountArray.length(); i++) {
					ContactDetail contactDetail = new ContactDetail();
					JSONObject accountObj = null;
					accountObj = accountArray.getJSONObject(i);
					// Account fields are stored in ContactDetail slots that differ from their
					// names: id goes to name, name to phone, brief to company, icon to email and
					// state to address, and readers of results must use this mapping.
					contactDetail.setName(accountObj.getString("id"));
					contactDetail.setPhone(accountObj.getString("name"));
					contactDetail.setCompany(accountObj.getString("brief"));
					contactDetail.setEmail(accountObj.getString("icon"));
					contactDetail.setAddress(accountObj.getString("state"));
					activity.results.add(contactDetail);
				}
			} else if (code.equals("40003")) {
				String message = JsonResponse.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);

	}
}
