/*
 * Image-loader callback that writes each completed bitmap to disk.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;

/**
 * Saves an activity's loaded image as a JPEG under the app's ad directory, named after the last
 * segment of its address, where ActItemAdapter looks for it first.
 */
final class ImageSaveListener extends SimpleImageLoadingListener {
	final ActItemAdapter adapter;
	final String imageUri;

	ImageSaveListener(ActItemAdapter adapter, String imageUri) {
		this.adapter = adapter;
		this.imageUri = imageUri;
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// Uses the constructor's imageUri, not the callback's uri. The part after the last '/'
		// names the file, e.g. …/pics/a1.jpg gives a1.jpg; with no '/', lastIndexOf is -1 and the
		// whole string is used.
		FileUtils.saveBitmapAsJpeg("/data/data/com.beldaren.cmcccontacts/ad" + File.separator,
				imageUri.substring(imageUri.lastIndexOf("/") + 1), bitmap);
	}
}
