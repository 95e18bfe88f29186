/*
 * Holds the avatar, label, value, action, secondary text and root layout views of a detail row so
 * recycled rows reuse them.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DetailViewHolder {
	public ImageView avatarImage;
	public TextView labelText;
	public TextView valueText;
	public TextView actionText;

	public LinearLayout rootLayout;
	public TextView secondaryText;

	private DetailViewHolder() {
	}

	DetailViewHolder(byte b) {
		this();
	}
}
