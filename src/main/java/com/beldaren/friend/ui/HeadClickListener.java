/*
 * Opens FriendPersonUI for the logged-in user when the header avatar is tapped. It passes the
 * user's phone, avatar file name, unit id, unit name and true name as extras. With no network it
 * only shows a toast and opens nothing.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.friend.util.FriendUtils;

final class HeadClickListener implements View.OnClickListener {

	final FriendCircleAdapter adapter;

	HeadClickListener(FriendCircleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (!FriendUtils.isNetworkAvailable(adapter.mainUi.context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			Intent intent = new Intent(adapter.mainUi.context, FriendPersonUI.class);
			intent.putExtra("phoneNumber", adapter.mainUi.userName);
			intent.putExtra("headUrl",
					Settings.getSetting("MasterHeadName"));
			intent.putExtra("unitId", adapter.mainUi.userId);
			intent.putExtra("unitName", adapter.mainUi.unitName);
			intent.putExtra("trueName", adapter.mainUi.userTrueName);
			adapter.mainUi.context.startActivity(intent);
		}
	}
}
