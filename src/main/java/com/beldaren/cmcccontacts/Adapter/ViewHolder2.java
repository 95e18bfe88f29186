/*
 * Holds a row's cover, title, rounded avatar and subtitle views so a recycled row can reuse them.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public final class ViewHolder2{
		public ImageView cover;
		public TextView title;
		public RoundCornerImageView avatar;
		public TextView subtitle;
	}
