/*
 * Sends a like or unlike for one feed when its like button is tapped. The button's current text
 * picks the action. The request carries the user's credentials, the feed's stored like count and
 * the post id in a JSON object, which is encrypted with DesCrypto into the params query value.
 * SupportCallback applies the reply.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.util.Urls;

import org.json.JSONObject;

final class SupportClickListener implements View.OnClickListener {

	SupportClickListener(FriendCircleAdapter adapter,
			TextView _support_view, int pos, String _pub) {
		super();
		this.adapter = adapter;
		this._support_view = _support_view;
		this.pos = pos;
		this._pub = _pub;
	}

	@Override
	public final void onClick(View v) {
		String _use_url = Urls.downloadUrl;
		try {
			// 点赞按钮设置为不可用
			_support_view.setEnabled(false);

			JSONObject _support = new JSONObject();
			_support.put("action", "SupportPublishInfo ");
			_support.put("phone", adapter.mainUi.userName);
			_support.put("password", adapter.mainUi.password);
			_support.put("uid", adapter.mainUi.userId);
			// The feed's tag is the last known like count; a blank tag is sent as "0".
			adapter.mainUi.unitCode = ((FriendCircleExtra) adapter.mainUi.feeds.get(pos)).getTag();
			if (!ChatTextUtils.isBlank(adapter.mainUi.unitCode)) {
				_support.put("supportCount", adapter.mainUi.unitCode);
			} else {
				_support.put("supportCount", "0");
			}
			_support.put("publishId", _pub);

			// Only the exact text "点赞" sends a like; any other text, such as "已赞", sends a cancel.
			if (_support_view.getText().toString().equals("点赞")) {
				// 点赞
				_support.put("isSupport", "ok");
			} else {
				// 取消点赞
				_support.put("isSupport", "cancel");
			}

			String encrypt = DesCrypto.encrypt(_support.toString());
			// A '+' becomes %2b so it is not read as a space in the query, and spaces are then
			// removed.
			String replace = encrypt.replaceAll("\\+", "%2b");
			String log = replace.replaceAll(" ", "");
			_use_url += "?params=" + log;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request is sent even when the try failed, in which case the URL has no params.
		adapter.mainUi.httpUtils.send(HttpMethod.POST, _use_url, new SupportCallback(
				this, pos, _support_view));
	}

	final FriendCircleAdapter adapter;
	private final TextView _support_view;
	private final int pos;
	private final String _pub;

}
