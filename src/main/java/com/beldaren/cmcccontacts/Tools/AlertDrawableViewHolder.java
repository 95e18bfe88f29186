/*
 * Holds the icon and caption views of one icon-list row; AlertDrawableAdapter fills both fields
 * after constructing it.
 */
package com.beldaren.cmcccontacts.Tools;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class AlertDrawableViewHolder {

	public RoundCornerImageView icon;
	public TextView text;
	final AlertDrawableAdapter adapter;
	
	AlertDrawableViewHolder(AlertDrawableAdapter adapter2){
		adapter=adapter2;
	}
}
