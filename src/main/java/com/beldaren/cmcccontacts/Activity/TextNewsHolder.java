/*
 * Holds the title and summary views of a text-only news row, stored in its tag by NewsListAdapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

/*
 * 纯文字类型的户占用类
 */

final class TextNewsHolder {
	
	final NewsListAdapter adapter;
	
	TextNewsHolder(NewsListAdapter _adapter) {
		adapter = _adapter;
	}

	/*
	 * notice title
	 */
	public TextView title;
	
	/*
	 * notice summary
	 */
	public TextView summary;
}
