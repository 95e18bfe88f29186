/*
 * Holds a row's root layout, icon and two text views so recycled rows skip repeated lookups.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SimpleViewHolder {
	public RelativeLayout rootLayout;
	public ImageView iconView;
	public TextView subtitleText;
	public TextView titleText;

	private SimpleViewHolder() {
	}

	SimpleViewHolder(byte b) {
		this();
	}
}
