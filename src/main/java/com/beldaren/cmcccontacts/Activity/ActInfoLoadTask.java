/*
 * Loads the activity list for the find screen in the background and applies it to the screen.
 * doInBackground builds a parameter map, encrypts its JSON with DesCrypto and posts it to
 * LCFindUI.spreadUrl. onPostExecute runs on the UI thread: it decrypts and parses the response,
 * then creates or refreshes activity.actAdapter, shows or hides actLayout, and caches the items
 * under the ACTINFO setting.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.beldaren.cmcccontacts.Adapter.ActItemAdapter;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ActInfoLoadTask extends AsyncTask {
	final LCFindUI activity;

	protected final Object doInBackground(Object aobj[]) {
		return buildRequestParams();
	}

	protected final void onPostExecute(Object param) {
		String result = (String) param;
		super.onPostExecute(result);
		String decrept = null;
		try {
			// If decryption throws, decrept stays null and the blank check below ends the update,
			// so the screen is left as it was.
			decrept = DesCrypto.decrypt(result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (ChatTextUtils.isBlank(decrept))
			return;

		ListResult res = JsonParser.parseAds(decrept);
		// Code "0" carries items, and code "2" hides the section and clears the cache. Any other
		// code changes nothing on screen or in settings.
		if (res.getCode().equals("0")) {
			List items = res.getItems();
			if (items != null && items.size() > 0) {
				// The adapter is created and attached only on the first load with items. Later
				// loads reuse it.
				if (activity.actAdapter == null) {
					activity.actAdapter = new ActItemAdapter(activity, items,
							0);
					activity.actAdapter.hideLastLine();
					activity.actList.setAdapter(activity.actAdapter);
				} else {
					// Checked state is copied from the old items onto the new ones before they
					// replace the old list, so the new list keeps it.
					LCFindUI.mergeCheckedState(activity.actAdapter.getItems(), items);
					activity.actAdapter.setItems(items);
				}
				activity.updateUnreadState(items);
				activity.actLayout.setVisibility(View.VISIBLE);
				Settings.setSetting("ACTINFO",
						JsonParser.serialize(items));
				Settings.commit();
			} else {
				activity.actLayout.setVisibility(View.GONE);
			}
		} else if (res.getCode().equals("2")) {
			activity.actLayout.setVisibility(View.GONE);
			Settings.setSetting("ACTINFO", "");
			Settings.commit();
		}
	}

	private ActInfoLoadTask(LCFindUI findui) {
		activity = findui;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	ActInfoLoadTask(LCFindUI findui, byte b) {
		this(findui);
	}

	private static String buildRequestParams() {
		Map mapParams = new HashMap();
		mapParams.put("type", "2");
		String login_type = Settings.getSetting("CheckLoginParams");
		// Phone and password are added only when the stored login flag reads loginok. Otherwise
		// only type is sent.
		if (login_type.equals("loginok")) {
			mapParams.put("phone", Settings.getSetting("UserName"));
			mapParams.put("password", Settings.getSetting("Password"));
		}

		String requesturl = LCFindUI.spreadUrl;
		String requestParam = "";
		try {
			String json = JsonParser.toJson(mapParams);
			requestParam = DesCrypto.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption failed, requestParam is still empty and the post is made anyway.
		String response = HttpHelper.postForm(requesturl, requestParam);
		return response;
	}

}
