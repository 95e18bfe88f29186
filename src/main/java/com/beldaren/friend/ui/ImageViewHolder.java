/*
 * Holds the ImageView of one PublishGridAdapter cell, with a reference back to that adapter.
 */
package com.beldaren.friend.ui;

import android.widget.ImageView;

public final class ImageViewHolder {
	public ImageView imageView;
	final PublishGridAdapter owner;

	public ImageViewHolder(PublishGridAdapter a) {
		owner = a;
	}
}
