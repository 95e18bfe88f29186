/*
 * Holds the title, summary and image views of a single-image news row, created once per inflated
 * row by NewsListAdapter and kept in its tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class OneImageHolder {
	
	OneImageHolder(NewsListAdapter _adapter) {
		adapter = _adapter;
	}
	
	final NewsListAdapter adapter;

	/*
	 * notice title
	 */
	public TextView title;

	/*
	 * notice summary
	 */
	public TextView summary;

	/*
	 * notice img
	 */
	public ImageView image;
}
