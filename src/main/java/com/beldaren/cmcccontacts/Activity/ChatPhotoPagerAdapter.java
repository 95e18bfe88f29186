/*
 * Builds each pager page on demand as a PhotoView decoded from the file that the activity's
 * photoPaths list names. Live pages are recorded in the activity's viewCache, keyed by position.
 * destroyItem removes both the view and its cache entry, so the cache holds only the pages the
 * pager still keeps.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.cmcccontacts.View.PhotoView;

/**
 * One zoomable page per chat photo, read from the big-image folder, or the small one when no big
 * copy is stored.
 */
final class ChatPhotoPagerAdapter extends PagerAdapter {
	final LCChatPhotoUI activity;

	ChatPhotoPagerAdapter(LCChatPhotoUI activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// photoCount must not exceed the size of photoPaths, because instantiateItem reads one
		// path per position.
		return activity.photoCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String dir = Environment.getExternalStorageDirectory().getPath() + "/.LCContact/images/";
		String name = (String) activity.photoPaths.get(position);
		Bitmap bitmap = BitmapFactory.decodeFile(dir + "big/" + name);
		// decodeFile returns null for a missing or unreadable file, which triggers the small-image
		// fallback. If both reads fail, the page shows no image.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(dir + "small/" + name);
		}
		PhotoView photoView = new PhotoView(activity);
		photoView.setImageBitmap(bitmap);
		container.addView(photoView);
		activity.viewCache.put(position, photoView);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		activity.viewCache.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
