/*
 * Click handler for deleting a post. It builds a JSON request with the stored login, the circle
 * screen's userId and the post's publishId. The request is DES-encrypted into a single params
 * query value and sent as a POST, with DeleteCallback receiving the reply and the same feed
 * position.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.util.Urls;

import org.json.JSONObject;

final class FriendDeleteClickListener implements View.OnClickListener {

	final DeletePostClickListener owner;

	private final String publishId;
	private final int position;

	FriendDeleteClickListener(DeletePostClickListener owner, String publishId,
			int position) {
		this.owner = owner;
		this.publishId = publishId;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String url = Urls.downloadUrl;
		String params = null;
		try {
			JSONObject action = new JSONObject();
			action.put("action", "deleteFriendInfo");
			action.put("phone", Settings.getSetting("UserName"));
			action.put("password", Settings.getSetting("Password"));
			action.put("uid", owner.adapter.mainUi.userId);
			action.put("publishId", publishId);
			action.put("pageIndex", "8");
			// The ciphertext goes into the query string, so each '+' is escaped as %2b (otherwise
			// it would decode as a space) and spaces are stripped.
			params = DesCrypto.encrypt(action.toString())
					.replaceAll("\\+", "%2b").replaceAll(" ", "");
			url = url + "?params=" + params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = owner.adapter.mainUi.httpUtils;
		httpUtils.send(HttpMethod.POST, url, new DeleteCallback(this, position));
		// The loading dialog is closed right after the request is queued, not when the reply
		// arrives.
		owner.adapter.mainUi.loadingDialog.dismiss();
	}
}
