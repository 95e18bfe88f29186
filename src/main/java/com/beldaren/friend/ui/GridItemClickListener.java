/*
 * Any tap in the photo grid makes the selection screen's adapter redraw its cells; the tapped
 * position and view are not used.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 监听grid中的item的点击事件，通知adapter发生变化
 * 
 * 
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final FriendSelectPhotoUI owner;

	GridItemClickListener(FriendSelectPhotoUI p_owner) {
		owner = p_owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.photoAdapter.notifyDataSetChanged();
	}

}
