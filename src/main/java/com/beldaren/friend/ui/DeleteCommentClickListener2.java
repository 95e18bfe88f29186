/*
 * Runs when the delete dialog is confirmed. A request is built only if the stored user name
 * matches the comment's getTrueName() or the post's phone number. The JSON request is then
 * encrypted into a query parameter and posted asynchronously; otherwise a no-permission toast
 * appears. Either way the shared dialog is dismissed afterwards, reached through three owner hops.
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

/**
 * 删除评论的点击事件
 * 
 */
final class DeleteCommentClickListener2 implements View.OnClickListener {

	private final List<FriendInfo> comments;

	private final int position;
	private final String phoneNumber;
	private final String publishId;

	final CommentLongClickListener4 owner;

	DeleteCommentClickListener2(CommentLongClickListener4 p_owner,
			List<FriendInfo> p_list, int i, String s, String s1) {
		owner = p_owner;
		comments = p_list;
		position = i;
		phoneNumber = s;
		publishId = s1;
	}

	@Override
	public void onClick(View view) {
		String userName = Settings.getSetting("UserName");
		if (userName.equals(comments.get(position).getTrueName())
				|| userName.equals(phoneNumber)) {
			String messageUrl = Urls.downloadUrl;
			try {
				JSONObject params = new JSONObject();
				params.put("action", "deleteCommentInfo");
				params.put("phone", Settings.getSetting("UserName"));
				params.put("password", Settings.getSetting("Password"));
				params.put("commentId", comments.get(position).getNickname());
				params.put("commentPhone", comments.get(position).getUnitName());
				params.put("publishId", publishId);
				// The encrypted text goes into the URL, so '+' is escaped as %2b (a bare plus
				// would be read as a space) and spaces are removed.
				String messageParam = DesCrypto.encrypt(params.toString())
						.replaceAll("\\+", "%2b").replaceAll(" ", "");
				messageUrl = messageUrl + "?params=" + messageParam;

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 异步方式发送请求
			owner.owner.owner.httpUtils.send(HttpMethod.POST, messageUrl,
					new DeleteCommentRequestCallback(this, comments, position));
		} else {
			LCApplication.showToast("你没有权限删除本条评论");
		}
		owner.owner.owner.dialog.dismiss();
	}
}
