/*
 * Opens FriendPersonUI for a feed item's author when the avatar is touched, or shows a network
 * error toast when the device is offline.
 */
package com.beldaren.friend.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.util.FriendUtils;

/**
 * 头像的点击事件
 * 
 */
final class HeadTouchListener implements View.OnTouchListener {
	private final int position;

	HeadTouchListener(FriendCircleAdapter2 f, int i) {
		this.adapter = f;
		this.position = i;
	}

	final FriendCircleAdapter2 adapter;

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// 0 is MotionEvent.ACTION_DOWN, so the screen opens at first touch, before the finger
		// lifts.
		if (event.getAction() == 0) {
			if (!FriendUtils.isNetworkAvailable(adapter.owner.context)) {
				LCApplication.showToast("数据获取失败，请检查网络！");
			} else {
				// phoneNumber comes from getAvatar and trueName from getUserName. getNickname is
				// written to owner.headUrl, a field other listeners also read.
				String str1 = ((FriendPageDetail) adapter.owner.items
						.get(position)).getAvatar().toString();
				String trueName = ((FriendPageDetail) adapter.owner.items
						.get(position)).getUserName().toString();
				adapter.owner.headUrl = ((FriendPageDetail) adapter.owner.items
						.get(position)).getNickname();
				Intent localIntent = new Intent(
						adapter.owner.context, FriendPersonUI.class);
				localIntent.putExtra("phoneNumber", str1);
				localIntent.putExtra("unitId", adapter.owner.unitId);
				localIntent.putExtra("unitName", adapter.owner.unitName);
				localIntent.putExtra("headUrl", adapter.owner.headUrl);
				localIntent.putExtra("trueName", trueName);
				// owner.postId holds whatever the last reply or comment tap stored, not a value
				// from this row.
				localIntent.putExtra("publishId",
						adapter.owner.postId);
				adapter.owner.context.startActivity(localIntent);
			}

		} else {
			event.getAction();
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}
}
