/*
 * Handles the confirm button of the comment-delete dialog. The delete goes ahead only when the
 * current user wrote the comment or published the post. It then builds a JSON request, encrypts it
 * into the params query value and posts it. DeleteCommentCallback removes the row when the post
 * succeeds, and the dialog closes in every case.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.util.Urls;

import java.util.List;

import org.json.JSONObject;

final class ConfirmCommentDeleteListener implements View.OnClickListener {

	private final List _like;

	ConfirmCommentDeleteListener(CommentLongClickListener listener,
			List _like, int postion, String _pub_phone, String _pub) {
		super();
		this.parent = listener;
		this._like = _like;
		this.position = postion;
		this._pub_phone = _pub_phone;
		this._pub = _pub;
	}

	@Override
	public final void onClick(View v) {
		// Permission rule: userName must equal either the comment's getTrueName() or the post
		// publisher's phone; otherwise only a toast is shown.
		if (!parent.adapter.mainUi.userName.equals(((FriendInfo) _like.get(position)).getTrueName()) && !parent.adapter.mainUi.userName.equals(_pub_phone)) {
			LCApplication.showToast("你没有权限删除本条评论");
		} else {
			String _com_url = Urls.downloadUrl;
			try {

				JSONObject _com = new JSONObject();
				_com.put("action", "deleteCommentInfo");
				_com.put("phone", Settings.getSetting("UserName"));
				_com.put("password", Settings.getSetting("Password"));
				_com.put("commentId", ((FriendInfo) _like.get(position)).getNickname());
				_com.put("commentPhone", ((FriendInfo) _like.get(position)).getUnitName());
				_com.put("publishId", _pub);
				String encrypt = DesCrypto.encrypt(_com.toString());

				// A '+' in the ciphertext would be read as a space in the query string, so it is
				// sent as %2b, and any spaces are then stripped.
				String replace = encrypt.replaceAll("\\+", "%2b");
				String log = replace.replaceAll(" ", "");
				_com_url += "?params=" + log;

			} catch (Exception e1) {
				// If building or encrypting throws, the request below is still sent, but to the
				// bare URL without params.
				e1.printStackTrace();
			}

			parent.adapter.mainUi.httpUtils.send(HttpMethod.POST, _com_url, new DeleteCommentCallback(this, _like,
							position));
		}

		// This runs after both branches, so the dialog closes whether or not the delete was
		// allowed.
		parent.adapter.mainUi.errorDialog.dismiss();
	}

	private final int position;

	final CommentLongClickListener parent;
	private final String _pub_phone;
	private final String _pub;

}
