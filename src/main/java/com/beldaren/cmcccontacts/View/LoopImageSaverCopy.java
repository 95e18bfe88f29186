/*
 * Listener that writes every bitmap finished by the image loader into the app's private ad
 * directory as a JPEG.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;

final class LoopImageSaverCopy extends SimpleImageLoadingListener {
	final LoopView loopView;

	LoopImageSaverCopy(LoopView paramLoopView) {
		loopView = paramLoopView;
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// The name is taken after the last slash, so .../banner/b2.jpg is stored as b2.jpg. A uri
		// without any slash keeps its full text as the name.
		FileUtils
				.saveBitmapAsJpeg("/data/data/" + "com.beldaren.cmcccontacts"
						+ "/ad" + File.separator, uri.substring(
						uri.lastIndexOf("/") + 1, uri.length()), bitmap);
	}
}
