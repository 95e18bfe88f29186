/*
 * Holds a card row's frame, two text views, icon and content layout so a recycled row skips
 * repeated view lookups.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CardViewHolder {
	public FrameLayout photoFrame;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView iconImage;
	public LinearLayout contentLayout;

	private CardViewHolder() {
	}

	CardViewHolder(byte b) {
		this();
	}
}
