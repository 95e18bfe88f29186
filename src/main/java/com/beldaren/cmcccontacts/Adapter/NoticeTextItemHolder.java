package com.beldaren.cmcccontacts.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one text news row of a public account.
 */
final class NoticeTextItemHolder {
	LinearLayout itemContainer;
	TextView date;
	TextView summary;
	TextView title;
	TextView timeText;
}
