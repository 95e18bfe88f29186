/*
 * Opens the full-screen image viewer for a post's photos when its single image is tapped. With no
 * network it only shows a toast.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

final class ImagesClickListener implements View.OnClickListener {

	final FriendCircleAdapter adapter;
	private final List images;

	ImagesClickListener(FriendCircleAdapter adapter, List _single) {
		this.adapter = adapter;
		this.images = _single;
	}

	@Override
	public final void onClick(View v) {
		if (!FriendUtils.isNetworkAvailable(adapter.mainUi.context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {

			// Collects each photo's getDomain() value, in list order, into the imageurl extra; an
			// empty list sends an empty extra.
			ArrayList<String> imageurl = new ArrayList<String>();

			for (int ff = 0; ff < images.size(); ff++) {
				imageurl.add(((ServerDomain) images.get(ff)).getDomain());
			}

			Intent intent = new Intent();
			intent.putStringArrayListExtra("imageurl", imageurl);
			intent.setClass(adapter.mainUi.context, FriendViewImageUI.class);
			// The activity is started through mainUi itself, not mainUi.context.
			adapter.mainUi.startActivity(intent);
		}
	}
}
