/*
 * Logic-free holder; unlike the picture-only row, it adds date and summary views and a linear
 * container.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one picture-and-text news row of a public account.
 */
final class NoticeImageTextViewHolder {
	LinearLayout itemContainer;
	ImageView cover;
	TextView date;
	TextView summary;
	TextView timeText;
	TextView title;
}
