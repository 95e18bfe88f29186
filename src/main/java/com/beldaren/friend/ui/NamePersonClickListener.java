/*
 * Opens FriendPersonUI for the poster when the name in a feed row is tapped, or shows a network
 * error toast when the device is offline.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.util.FriendUtils;

/**
 * 发表人的点击事件
 * 
 */
final class NamePersonClickListener implements View.OnClickListener {

	private final int position;
	final FriendCircleAdapter2 adapter;

	NamePersonClickListener(FriendCircleAdapter2 f, int i) {
		adapter = f;
		position = i;
	}

	/**
	 * 新建Intent，进去FriendPersonUI
	 */
	public void onClick(View v) {
		if (!FriendUtils.isNetworkAvailable(adapter.owner.context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {

			// Unlike the avatar listener, phoneNumber comes from getArea, trueName from getAddress
			// and headUrl from getCategory, and no publishId is sent. Each of these getters must
			// return non-null, since toString is called on the result.
			String str1 = ((FriendPageDetail) adapter.owner.items
					.get(position)).getArea().toString();
			String trueName = ((FriendPageDetail) adapter.owner.items
					.get(position)).getAddress().toString();
			// headUrl is stored on the owner before the intent is built, so the owner keeps this
			// value after the new screen opens.
			adapter.owner.headUrl = ((FriendPageDetail) adapter.owner.items
					.get(position)).getCategory().toString();
			Intent localIntent = new Intent(
					adapter.owner.context, FriendPersonUI.class);
			localIntent.putExtra("phoneNumber", str1);
			localIntent.putExtra("unitId", adapter.owner.unitId);
			localIntent.putExtra("unitName", adapter.owner.unitName);
			localIntent.putExtra("trueName", trueName);
			localIntent.putExtra("headUrl", adapter.owner.headUrl);
			adapter.owner.context.startActivity(localIntent);
		}
	}
}
