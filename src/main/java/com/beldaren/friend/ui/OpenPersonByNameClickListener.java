/*
 * Handles taps on a post author's name by opening FriendPersonUI. It checks the network first and
 * stops with a toast when offline. Otherwise it takes the phone number from getNickname and the
 * display name from getAvatar, and stores getPhone in the detail screen's headUrl. These go out as
 * extras together with the screen's unitId, unitName and current postId.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.util.FriendUtils;

/**
 * 根据朋友名字打开对应的个人主页
 * 
 */
final class OpenPersonByNameClickListener implements View.OnClickListener {

	private final FriendCircleExtra item;

	final DetailListAdapter owner;

	OpenPersonByNameClickListener(DetailListAdapter p_owner,
			FriendCircleExtra p_item) {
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
		owner.owner.headUrl = item.getPhone().toString();
		Intent intent = new Intent(owner.owner.context, FriendPersonUI.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("unitId", owner.owner.unitId);
		intent.putExtra("unitName", owner.owner.unitName);
		intent.putExtra("trueName", trueName);
		intent.putExtra("headUrl", owner.owner.headUrl);
		intent.putExtra("publishId", owner.owner.postId);
		owner.owner.context.startActivity(intent);
	}

}
