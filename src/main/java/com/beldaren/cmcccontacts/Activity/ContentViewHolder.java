/*
 * Caches the text view of one news content row so ContentItemAdapter can rebind a reused row
 * without finding the view again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class ContentViewHolder {
    final LCCompanyNewsActivity activity;

    ContentViewHolder(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
	}

    TextView textView;

}
