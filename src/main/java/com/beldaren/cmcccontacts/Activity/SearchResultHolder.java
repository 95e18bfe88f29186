/*
 * Caches the photo, name, number and address views of one search result row, so a recycled row
 * skips view lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class SearchResultHolder {
	public RoundCornerImageView photoView;
	public TextView nameView;
	public TextView numberView;
	public TextView addressView;

	final SearchResultAdapter owner;

	private SearchResultHolder(SearchResultAdapter search) {
		owner = search;
	}

	// used by the adapter to reach the private constructor
	SearchResultHolder(SearchResultAdapter search, byte unused) {
		this(search);
	}
}
