/*
 * Runs when the delete dialog's confirm button is pressed. It checks that the signed-in user may
 * delete the comment, builds an encrypted request naming it and posts it. DeleteCommentCallback3
 * updates the list on success. The dialog is dismissed on every path.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.util.Urls;

import java.util.List;

import org.json.JSONObject;

/**
 * Dialog确定框
 * 
 */
final class DeleteCommentClickListener implements View.OnClickListener {
	private final List comments;
	private final int position;
	private final String phone;
	private final String publishId;
	final CommentLongClickListener3 parent;

	DeleteCommentClickListener(CommentLongClickListener3 a, List list,
			int i, String s, String s1) {
		parent = a;
		comments = list;
		position = i;
		phone = s;
		publishId = s1;
	}

	/**
	 * 点击确定删除评论
	 */
	public final void onClick(View view) {
		// A new HttpUtils is put on the owner each time, with a cache expiry of 0 so an earlier
		// response is not reused.
		parent.adapter.owner.httpUtils = new HttpUtils();
		parent.adapter.owner.httpUtils
				.configCurrentHttpCacheExpiry(0L);
		String s = Settings.getSetting("UserName");

		// Deletion is allowed only when the signed-in user name equals either the comment's
		// getTrueName value or the phone passed from the feed row. Otherwise a toast appears and
		// nothing is sent.
		if (!s.equals(((FriendInfo) comments.get(position))
				.getTrueName())
				&& !s.equals(phone)) {
			LCApplication.showToast("你没有权限删除本条评论");
		} else {
			String url = Urls.downloadUrl;
			String s2 = "";

			try {
				JSONObject jsonobject1 = new JSONObject();
				jsonobject1.put("action", "deleteCommentInfo");
				jsonobject1.put("phone", Settings.getSetting("UserName"));
				jsonobject1.put("password",
						Settings.getSetting("Password"));
				jsonobject1.put("commentId",
						((FriendInfo) comments.get(position))
								.getNickname());
				jsonobject1.put("commentPhone",
						((FriendInfo) comments.get(position))
								.getUnitName());
				jsonobject1.put("publishId", publishId);

				// Plus signs become "%2b" and spaces are dropped so the ciphertext can travel as a
				// query value; for example, "a+b c" becomes "a%2bbc".
				String s4 = DesCrypto.encrypt(jsonobject1.toString());
				s2 = s4.replaceAll("\\+", "%2b").replaceAll(" ",
						"");
				url = (new StringBuilder())
						.append(url)
						.append("?params=")
						.append(s2)
						.toString();
			} catch (Exception exception) {
				// If building the parameters fails, url stays the bare address and the request is
				// still sent without params.
				exception.printStackTrace();
			}

			parent.adapter.owner.httpUtils.send(
					HttpRequest.HttpMethod.POST, url,
					new DeleteCommentCallback3(this, comments,
							position));
		}

		// This runs after both branches, so a refused delete also closes the dialog.
		parent.adapter.owner.dialog.dismiss();
	}
}
