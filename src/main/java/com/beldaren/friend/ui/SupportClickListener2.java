/*
 * Like/unlike handler for person-feed posts. It disables the button to block repeat taps, then
 * builds a JSON request with the login, the unit id, the post's tag as supportCount, publishId and
 * isSupport. The request is encrypted into the params query value and POSTed. SupportCallback2
 * receives the reply along with the position and the button.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.util.Urls;

import org.json.JSONObject;

final class SupportClickListener2 implements View.OnClickListener {

	final FriendPersonAdapter owner;

	private final int position;

	private final String publishId;
	private final TextView likeButton;

	SupportClickListener2(FriendPersonAdapter owner, TextView likeButton,
			int position, String publishId) {
		this.owner = owner;
		this.likeButton = likeButton;
		this.position = position;
		this.publishId = publishId;
	}

	@Override
	public final void onClick(View v) {

		String url = Urls.downloadUrl;
		String params = null;

		try {
			likeButton.setEnabled(false);
			JSONObject action = new JSONObject();
			action.put("action", "SupportPublishInfo ");
			action.put("phone", Settings.getSetting("UserName"));
			action.put("password", Settings.getSetting("Password"));
			action.put("uid", owner.owner.unitId);

			// The tag is reread from feedItems at click time and stored in owner.reservedId,
			// replacing whatever the last bound row left there; a blank tag is sent as "0".
			owner.owner.reservedId = owner.owner.feedItems.get(position).getTag();
			if(!ChatTextUtils.isBlank(owner.owner.reservedId)){
			  action.put("supportCount", owner.owner.reservedId);
			}else{
			  action.put("supportCount", "0");
            }
			action.put("publishId", publishId);
			// The label decides the direction: "like" (点赞) sends ok, and any other label, such as
			// "liked", sends cancel.
			if (likeButton.getText().toString().equals("点赞")) {
				action.put("isSupport", "ok");
			} else
				action.put("isSupport", "cancel");
			// The ciphertext is escaped for the query string: '+' becomes %2b and spaces are
			// dropped. If any step fails, the POST still goes to the bare base URL.
			params = DesCrypto.encrypt(action.toString())
					.replaceAll("\\+", "%2b").replaceAll(" ", "");
			url = url + "?params=" + params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = owner.owner.httpUtils;
		httpUtils.send(HttpMethod.POST, url, new SupportCallback2(this,
				position, likeButton));
	}
}
