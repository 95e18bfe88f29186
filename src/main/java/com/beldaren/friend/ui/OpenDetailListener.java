/*
 * Circle-feed counterpart of OpenDetailClickListener. After a network check it opens
 * FriendDetailUI for the post at position, passing its nickname as phoneNumber and its publishId.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.util.FriendUtils;

final class OpenDetailListener implements View.OnClickListener {
	final FriendCircleAdapter owner;

	private final int position;

	OpenDetailListener(FriendCircleAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!FriendUtils.isNetworkAvailable(owner.mainUi.context)) {

			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			Intent i = new Intent(owner.mainUi.context,
					FriendDetailUI.class);
			i.putExtra("phoneNumber", owner.mainUi.feeds
					.get(position).getNickname());
			// headUrl comes from mainUi.draftText, which the open-person listeners set to a tapped
			// poster's getPhone value; trueName comes from mainUi.userTrueName.
			i.putExtra("headUrl", owner.mainUi.draftText);
			i.putExtra("unitId", owner.mainUi.userId);
			i.putExtra("unitName", owner.mainUi.unitName);
			i.putExtra("publishId", owner.mainUi.feeds
					.get(position).getName());
			i.putExtra("trueName", owner.mainUi.userTrueName);
			owner.mainUi.context.startActivity(i);
		}
	}

}
