/*
 * Image-loader callback handed over by PublicDetailHandler: when the loader delivers a bitmap
 * through it, the bitmap is placed straight into the ImageView it names.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class DetailImageCallback implements BitmapCallback {
	final PublicDetailHandler holder;
	
	DetailImageCallback(PublicDetailHandler holder){
		this.holder = holder;
	}

	@Override
	public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}
}
