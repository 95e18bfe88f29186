package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

/**
 * Caches the text view of a list row.
 */
final class ContentViewHolder2 {
	TextView textView;
	final PublicListAdapter owner;

    ContentViewHolder2(PublicListAdapter adapter) {
        this.owner = adapter;
    }
}
