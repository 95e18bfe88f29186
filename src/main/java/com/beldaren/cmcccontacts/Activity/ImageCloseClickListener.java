/*
 * Closes the image viewer activity when its view is clicked.
 */
package com.beldaren.cmcccontacts.Activity;

final class ImageCloseClickListener implements
		android.view.View.OnClickListener {

	final ImageSee imageSee;

	ImageCloseClickListener(ImageSee imagesee) {
		super();
		imageSee = imagesee;
	}

	public final void onClick(android.view.View view) {
		imageSee.finish();
	}
}
