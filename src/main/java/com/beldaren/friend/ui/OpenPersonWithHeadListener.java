/*
 * Opens a poster's personal feed from a circle-feed row after a network check, like
 * OpenPersonListener. The difference is that getPhone is stored in mainUi.draftText without
 * toString, so a null value passes through to headUrl as null.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.util.FriendUtils;

final class OpenPersonWithHeadListener implements View.OnClickListener {

	final FriendCircleAdapter owner;
	private final int position;

	OpenPersonWithHeadListener(FriendCircleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!FriendUtils.isNetworkAvailable(owner.mainUi.context)) {

			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			String phone = owner.mainUi.feeds.get(position).getNickname()
					.toString();
			String trueName = owner.mainUi.feeds.get(position).getAvatar()
					.toString();
			owner.mainUi.draftText = owner.mainUi.feeds.get(position).getPhone();
			Intent i = new Intent(owner.mainUi.context, FriendPersonUI.class);
			i.putExtra("phoneNumber", phone);
			i.putExtra("unitId", owner.mainUi.userId);
			i.putExtra("unitName", owner.mainUi.unitName);
			i.putExtra("headUrl", owner.mainUi.draftText);
			i.putExtra("trueName", trueName);
			// publishId is the circle screen's current value, not one taken from the tapped post.
			i.putExtra("publishId", owner.mainUi.publishId);
			owner.mainUi.context.startActivity(i);
		}
	}
}
