/*
 * Handles the server reply to a post delete request. On success it removes the post at the stored
 * feed position from the shared circle feed list and refreshes that list's adapter. If nothing
 * remains, it hides the list and shows a "no colleague updates yet" tip. On failure it only shows
 * a network-error toast.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

final class DeleteCallback extends RequestCallBack<String> {

	final FriendDeleteClickListener owner;
	private final int position;

	DeleteCallback(FriendDeleteClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onSuccess(ResponseInfo arg0) {
		// The position is the feed index captured when delete was tapped; removing it shifts every
		// later post down by one.
		owner.owner.adapter.mainUi.feeds.remove(position);
		owner.owner.adapter.mainUi.adapter.notifyDataSetChanged();
		if (owner.owner.adapter.mainUi.feeds.size() == 0) {
			owner.owner.adapter.mainUi.listView.setVisibility(View.GONE);
			owner.owner.adapter.mainUi.tipView.setText("暂无任何同事动态");
		}
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		LCApplication.showToast("网络异常");
	}
}
