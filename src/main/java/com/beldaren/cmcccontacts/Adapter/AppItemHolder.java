/*
 * Holds the cover image and scrolling name views of one MixedItemAdapter row, kept on the row view
 * as its tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.ImageView;

import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;

final class AppItemHolder{
		public ImageView cover;
		public AutoMarqueeTextView name;
		final MixedItemAdapter outer;

		AppItemHolder(MixedItemAdapter adapter){
			this.outer=adapter;
		}
	}
