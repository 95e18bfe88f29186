/*
 * Opens the full-size image viewer for a post's pictures. When the network is available it
 * collects each ServerDomain's getDomain value into a string list. It passes that list as the
 * "imageurl" extra and starts FriendViewImageUI from the detail screen; when offline it only shows
 * a toast. The single inline image uses getMobileDomain, while the viewer receives getDomain.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片，查看原图
 * 
 */
final class ViewImagesClickListener2 implements View.OnClickListener {

	private final List<ServerDomain> images;
	final DetailListAdapter owner;

	ViewImagesClickListener2(DetailListAdapter p_owner, List<ServerDomain> list) {
		owner = p_owner;
		images = list;
	}

	@Override
	public void onClick(View v) {
		if (FriendUtils.isNetworkAvailable(owner.owner.context)) {
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {
				list.add(images.get(i).getDomain());
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("imageurl", list);
			intent.setClass(owner.owner.context, FriendViewImageUI.class);
			owner.owner.startActivity(intent);
		} else {
			LCApplication.showToast("数据获取失败，请检查网络！");
		}
	}
}
