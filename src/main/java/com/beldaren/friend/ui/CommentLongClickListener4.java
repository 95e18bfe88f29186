/*
 * Long-pressing a comment row opens a confirm dialog on the detail screen. Cancel is wired to a
 * listener that only dismisses the dialog. Confirm is wired to one that carries the comment list,
 * the pressed position, the post's phone number and the publish id, so it can send the delete
 * request.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

class CommentLongClickListener4 implements AdapterView.OnItemLongClickListener {

	final DetailListAdapter owner;

	private final List<FriendInfo> comments;
	private final String phoneNumber;
	private final String publishId;

	CommentLongClickListener4(DetailListAdapter p_owner,
			List<FriendInfo> p_list, String p_phoneNumber,
			String p_nickName) {
		owner = p_owner;
		comments = p_list;
		phoneNumber = p_phoneNumber;
		publishId = p_nickName;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.owner.dialog = DialogUtils.createConfirmDialog(owner.owner.context,
				"删除提示", "确定", "取消", "     你确定删除本条评论吗",
				new DismissDialogClickListener(this),
				new DeleteCommentClickListener2(this, comments, position,
						phoneNumber, publishId), owner.owner.screenWidth);
		// Returning false leaves the long press unconsumed, so the list may also deliver the
		// gesture as an ordinary item click.
		return false;
	}
}
