/*
 * Handles taps on a post author's avatar by opening FriendPersonUI after a network check, with the
 * same extras as the name handler: phone number from getNickname, display name from getAvatar,
 * unit id and name, headUrl, and the current postId. Unlike the name handler, getPhone is stored
 * without toString, so a null value is passed on as a null extra instead of throwing.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.util.FriendUtils;

/**
 * 进入网络好友的个人主页
 * 
 */
final class OpenPersonClickListener implements View.OnClickListener {

	final DetailListAdapter owner;
	private final FriendCircleExtra item;

	OpenPersonClickListener(DetailListAdapter p_owner, FriendCircleExtra p_item) {
		owner = p_owner;
		item = p_item;
	}

	@Override
	public void onClick(View view) {
		if (!FriendUtils.isNetworkAvailable(owner.owner.context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
			return;
		}
		String phoneNumber = item.getNickname().toString();
		String trueName = item.getAvatar().toString();
		owner.owner.headUrl = item.getPhone();
		Intent intent = new Intent(owner.owner.context, FriendPersonUI.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("unitId", owner.owner.unitId);
		intent.putExtra("unitName", owner.owner.unitName);
		intent.putExtra("headUrl", owner.owner.headUrl);
		intent.putExtra("trueName", trueName);
		intent.putExtra("publishId", owner.owner.postId);
		owner.owner.context.startActivity(intent);
	}
	
}
