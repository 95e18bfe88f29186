/*
 * Saves the image that the viewer currently shows, under the viewer's image name, through
 * ImageSee.saveImage.
 */
package com.beldaren.cmcccontacts.Activity;

import java.io.IOException;

final class ImageExportClickListener implements
		android.view.View.OnClickListener {

	final ImageSee imageSee;

	ImageExportClickListener(ImageSee imagesee) {
		super();
		imageSee = imagesee;
	}

	public final void onClick(android.view.View view) {
		String bitText = (new StringBuilder()).append("bit = ").append(imageSee.bitmap)
				.toString();
		String nameText = (new StringBuilder("bitName = ")).append(imageSee.imageName)
				.toString();
		// Nothing is saved until both the bitmap and its name are set. A failed write is only
		// printed, with no message to the user.
		if (imageSee.bitmap != null && imageSee.imageName != null) {
			try {
				imageSee.saveImage(imageSee.bitmap, imageSee.imageName);
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		}
	}
}
