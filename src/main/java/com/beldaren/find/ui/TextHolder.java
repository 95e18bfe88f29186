/*
 * Caches the title and summary views of a text-only news row, stored as the row's tag.
 */
package com.beldaren.find.ui;

import android.widget.TextView;

//新闻列表项的ViewHolder
final class TextHolder {
	
	public TextView title;
	
	public TextView summary;

	final NewsListAdapter adapter;
	
	TextHolder(NewsListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
}
