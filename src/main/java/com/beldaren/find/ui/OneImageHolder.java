/*
 * Caches the title, summary and image views of a one-image news row, so getView skips repeated
 * lookups.
 */
package com.beldaren.find.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class OneImageHolder {
	
	public TextView title;
	
	public TextView summary;
	
	public ImageView image;
	
	final NewsListAdapter adapter;
	
	OneImageHolder(NewsListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
}
