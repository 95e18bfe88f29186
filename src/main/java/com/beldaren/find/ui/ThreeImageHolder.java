/*
 * Caches the title and three image views of a three-image row, filled from contacts 0 to 2.
 */
package com.beldaren.find.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ThreeImageHolder {
	
	public TextView title;
	
	public ImageView image1;
	
	public ImageView image2;
	
	public ImageView image3;

	final NewsListAdapter adapter;
	
	ThreeImageHolder(NewsListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
}
