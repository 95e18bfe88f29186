/*
 * Caches the icon and text views of one recommendation row. The constructor that takes a byte
 * ignores the byte and forwards to the private one.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder {

	public ImageView icon;
	public TextView text;
	final RecommendAdapter adapter;

	private RecommendViewHolder(RecommendAdapter recommendadapter) {
		super();
		adapter = recommendadapter;
	}

	RecommendViewHolder(RecommendAdapter recommendadapter, byte byte0) {
		this(recommendadapter);
	}
}
