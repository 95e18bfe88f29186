/*
 * Fetches ad data from the server in the background and, on the UI thread, decodes it and
 * refreshes the ad entries of LCContactsUI. doInBackground posts the encrypted login credentials
 * to contactsUi.adsUrl, and onPostExecute decrypts the reply and parses it with
 * JsonParser.parseAds. The result code decides whether the new list is stored under the "ADSINFO"
 * setting or that setting is cleared. The shared state is contactsUi.pendingList, which buildItems
 * is called after.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class AdsLoadTask extends AsyncTask<Object, Object, Object> {
	final LCContactsUI contactsUi;

	private AdsLoadTask(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	/**
	 * The byte argument is never read; it only selects this package-visible constructor over the
	 * private one.
	 */
	AdsLoadTask(LCContactsUI contactsUi, byte marker) {
		this(contactsUi);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchAdsData();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The result is the String returned by HttpHelper.postForm in fetchAdsData.
		String adsString = (String) result;
		super.onPostExecute(adsString);
		String v = null;
		// If decryption throws, the trace is printed and v stays null, so none of the parse
		// branches below run.
		try {
			v = DesCrypto.decrypt(adsString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!ChatTextUtils.isBlank(v)) {
			ListResult rs = JsonParser.parseAds(v);
			// Code "0" replaces pendingList; an empty list is kept in memory but neither saved nor
			// used to rebuild the items.
			if (rs.getCode().equals("0")) {
				contactsUi.pendingList = rs.getItems();
				if (contactsUi.pendingList.size() > 0) {
					// The list is stored as serialized JSON under "ADSINFO" and committed before
					// buildItems runs.
					Settings.setSetting("ADSINFO",
							JsonParser.serialize((Object) contactsUi.pendingList));
					Settings.commit();
					contactsUi.buildItems();
					String msg = "刷新广告！" + contactsUi.pendingList.size();
				}
			} else if (rs.getCode().equals("2")) {
				Settings.setSetting("ADSINFO", "");
				Settings.commit();
				contactsUi.buildItems();
			}
		}
	}

	private String fetchAdsData() {
		String data = "";
		// The credentials are sent only when the login check setting reads "loginok"; otherwise
		// the form body stays the empty string.
		if (Settings.getSetting("CheckLoginParams").equals("loginok")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", Settings.getSetting("UserName"));
			params.put("password", Settings.getSetting("Password"));
			try {
				// Phone and password are turned into JSON and then encrypted; if encryption fails,
				// an empty body is posted instead.
				data = DesCrypto.encrypt(JsonParser.toJson(params));
			} catch (Exception e) {
				e.printStackTrace();
				data = "";
			}
		}
		return HttpHelper.postForm(contactsUi.adsUrl, data);
	}
}
