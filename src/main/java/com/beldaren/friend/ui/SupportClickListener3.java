/*
 * Toggles a like on a post. The button is disabled, and a JSON request is built holding the user's
 * phone and password, the unit id, the current support count, the publish id and the wanted
 * action. It is encrypted into the URL and posted, and SupportRequestCallback later re-enables the
 * button and updates the row.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.util.Urls;

import org.json.JSONObject;

/**
 * 点赞的点击事件
 * 
 */
final class SupportClickListener3 implements View.OnClickListener {
	private final TextView button;

	private final int position;
	private final String publishId;

	final DetailListAdapter owner;

	SupportClickListener3(DetailListAdapter p_owner, TextView view, int i,
			String eventId) {
		super();
		owner = p_owner;
		button = view;
		position = i;
		publishId = eventId;
	}

	@Override
	public final void onClick(View view) {
		String messageUrl = Urls.downloadUrl;
		try {
			// Stays disabled until the callback runs, so repeated taps cannot send overlapping
			// requests.
			button.setEnabled(false);
			JSONObject params = new JSONObject();
			params.put("action", "SupportPublishInfo ");
			params.put("phone", owner.owner.phoneNumber);
			params.put("password", Settings.getSetting("Password"));
			params.put("uid", owner.owner.unitId);
			// The row's tag supplies the support count, and a blank tag sends "0". The value is
			// also left in the owner's eventId.
			owner.owner.eventId = ((FriendCircleExtra) owner.owner.items
					.get(position)).getTag();
			if (!ChatTextUtils.isBlank(owner.owner.eventId)) {
				params.put("supportCount", owner.owner.eventId);
			} else {
				params.put("supportCount", "0");
			}
			params.put("publishId", publishId);
			// The label picks the action: the not-yet-liked text 点赞 asks for "ok", and any other
			// label, such as 已赞, asks for "cancel".
			if (button.getText().toString().equals("点赞"))
				params.put("isSupport", "ok");
			else
				params.put("isSupport", "cancel");
			String messageParam = DesCrypto.encrypt(params.toString())
					.replaceAll("\\+", "%2b").replaceAll(" ", "");
			messageUrl = messageUrl + "?params=" + messageParam;

		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.owner.httpUtils.send(HttpMethod.POST, messageUrl,
				new SupportRequestCallback(this, position, button));
	}
}
