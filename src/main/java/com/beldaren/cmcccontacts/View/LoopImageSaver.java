/*
 * Image-load listener that saves each loaded LoopView bitmap as a JPEG under the app's private ad
 * directory.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;

final class LoopImageSaver extends SimpleImageLoadingListener {
	final LoopView loopView;

	LoopImageSaver(LoopView paramLoopView) {
		loopView = paramLoopView;
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// The file name is the text after the last slash, so a uri ending in /pic/a1.jpg gives
		// a1.jpg. With no slash, lastIndexOf gives -1 and the whole uri becomes the name.
		FileUtils
				.saveBitmapAsJpeg("/data/data/" + "com.beldaren.cmcccontacts"
						+ "/ad" + File.separator, uri.substring(
						uri.lastIndexOf("/") + 1, uri.length()), bitmap);
	}
}
