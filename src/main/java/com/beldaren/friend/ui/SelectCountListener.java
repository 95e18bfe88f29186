/*
 * Rewrites the confirm button label whenever the selection count changes, e.g. a count of 3 gives
 * 完成(3).
 */
package com.beldaren.friend.ui;

import com.beldaren.friend.circle.SelectionListener;

/**
 * 监听选中项数量变化，更新“完成”按钮的文字，显示数量
 * 
 * 
 */
final class SelectCountListener implements SelectionListener {

	final FriendSelectPhotoUI owner;

	SelectCountListener(FriendSelectPhotoUI p_owner) {
		owner = p_owner;
	}

	@Override
	public final void onSelectionChanged(int count) {
		owner.confirmButton.setText("完成" + "(" + count + ")");
	}
}
