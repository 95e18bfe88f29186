/*
 * Runnable that sets the bitmap on the holder's view, but only while that view's tag still equals
 * the holder's contactId written as a string.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;

final class ImageSetter implements Runnable {
	final ImageHolder holder;
	private final Bitmap bitmap;
	
	ImageSetter(ImageHolder holder,Bitmap bitmap) {
		this.holder=holder;
		this.bitmap=bitmap;
	}

	@Override
	public final void run() {
		if(holder.view.getTag().equals(Long.toString(holder.contactId))){
			holder.view.setImageBitmap(bitmap);
		}
	}

}
