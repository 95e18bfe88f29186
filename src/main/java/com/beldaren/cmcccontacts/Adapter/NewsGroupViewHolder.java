/*
 * Logic-free holder filled and read by this package's adapter code; only the first article has its
 * own cover and title fields.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one news group row of a public account: the first article large, the others below.
 */
final class NewsGroupViewHolder {
	TextView timeText;
	FrameLayout firstContainer;
	LinearLayout childContainer;
	ImageView firstCover;
	TextView firstTitle;
}
