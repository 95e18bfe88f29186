/*
 * Opens FriendDetailUI for one feed item when its comment text is tapped. The item supplies
 * phoneNumber (its getAvatar value) and publishId (its getUserId value). headUrl, unitId, unitName
 * and trueName are read from the owning FriendRelatedUI at click time, so an earlier click that
 * changed owner.headUrl also changes what is sent.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.friend.bean.FriendPageDetail;

/**
 * 评论点击事件
 * 
 */
final class CommentDetailClickListener implements View.OnClickListener {
	final FriendCircleAdapter2 adapter;
	private final FriendPageDetail item;

	CommentDetailClickListener(FriendCircleAdapter2 friendcircleadapter2,
			FriendPageDetail friendpagedetail) {
		adapter = friendcircleadapter2;
		item = friendpagedetail;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner.context, FriendDetailUI.class);
		intent.putExtra("phoneNumber", item.getAvatar());
		intent.putExtra("headUrl", adapter.owner.headUrl);
		intent.putExtra("unitId", adapter.owner.unitId);
		intent.putExtra("unitName", adapter.owner.unitName);
		intent.putExtra("publishId", item.getUserId());
		intent.putExtra("trueName", adapter.owner.trueName);
		adapter.owner.context.startActivity(intent);
	}
}
