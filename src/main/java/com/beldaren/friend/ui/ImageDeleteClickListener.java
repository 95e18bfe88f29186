/*
 * Deletes the image on the current page of the image browser. If it is the last image, the shared
 * upload state is cleared (cached and pending items, status, image cache), the first selected path
 * is removed and the screen closes. Otherwise the bitmap, path, selected path and page view at
 * pageIndex are removed, the file's base name is recorded in fileNames, and the pager is rebuilt.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.friend.util.FriendUtils;

final class ImageDeleteClickListener implements View.OnClickListener {
	final FriendBrowseImageUI activity;

	ImageDeleteClickListener(FriendBrowseImageUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.viewList.size() == 1) {
			FriendUtils.cachedItems.clear();
			FriendUtils.pendingItems.clear();
			FriendUtils.uploadStatus = 0;
			FriendUtils.clearImageCache();
			FriendPublishedUI.selectedImagePaths.remove(0);
			activity.finish();
		} else {
			// The base name lies between the last '/' and the last '.', e.g. "/sd/a/b.jpg" gives
			// "b". It must be read before the path is removed below.
			String picName = activity.paths.get(activity.pageIndex).substring(
					activity.paths.get(activity.pageIndex).lastIndexOf("/") + 1,
					activity.paths.get(activity.pageIndex).lastIndexOf("."));
			activity.bitmaps.remove(activity.pageIndex);
			activity.paths.remove(activity.pageIndex);
			FriendPublishedUI.selectedImagePaths.remove(activity.pageIndex);
			activity.fileNames.add(picName);

			activity.selectedIndex--;
			activity.viewPager.removeAllViews();
			activity.viewList.remove(activity.pageIndex);
			activity.pagerAdapter.setImages(activity.viewList);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
