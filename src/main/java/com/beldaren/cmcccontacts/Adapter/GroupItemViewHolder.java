/*
 * Caches a group row's title view; GroupListAdapter stores it as the row tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.TextView;

public final class GroupItemViewHolder {
	public TextView titleText;
	final GroupListAdapter adapter;

	public GroupItemViewHolder(final GroupListAdapter adapter) {
		this.adapter = adapter;
	}
}
