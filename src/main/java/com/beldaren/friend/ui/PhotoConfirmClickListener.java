/*
 * Confirms the photo picker: the selected paths are appended to the shared
 * FriendUtils.pendingItems, never past five entries, and the picker closes.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.friend.util.FriendUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 确认键的监听事件
 * 
 */
final class PhotoConfirmClickListener implements View.OnClickListener {
	final FriendSelectPhotoUI ui;

	PhotoConfirmClickListener(FriendSelectPhotoUI f) {
		ui = f;
	}

	public void onClick(View v) {
		ArrayList arraylist = new ArrayList();
		// 所有被选择的图片
		for (String s : (Collection<String>) ui.photoAdapter.selectedItems
				.values()) {
			arraylist.add(s);
		}

		int i;
		// When the cache flag is set, the screen is finished and the flag cleared before the paths
		// are added.
		if (FriendUtils.isCacheEnabled) {
			ui.finish();
			FriendUtils.isCacheEnabled = false;
		}
		// 最多保留5张
		for (i = 0; i < arraylist.size(); i++) {
			if (FriendUtils.pendingItems.size() >= 5) {
				break;
			}
			FriendUtils.pendingItems.add((String) arraylist.get(i));
		}
		ui.finish();
	}
}
