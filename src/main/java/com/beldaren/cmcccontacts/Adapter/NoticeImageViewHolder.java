/*
 * Logic-free holder with a relative container, cover, time header and title.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one picture news row of a public account.
 */
final class NoticeImageViewHolder {
	RelativeLayout itemContainer;
	ImageView cover;
	TextView timeText;
	TextView title;
}
