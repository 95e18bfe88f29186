/*
 * Caches the sub-views of one contacts_item row and the item bound to it, so rows can be rebound
 * without repeated lookups. ContactItemClickListener reads data from it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ContactViewHolder {

	final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	public RoundCornerImageView photo;
	public TextView name;
	public TextView lastName;
	public TextView alpha;
	public TextView filterName;
	public TextView filterDepart;
	public ImageView arrow;
	/**
	 * Replaced on every bind in ContactListAdapter.getView.
	 */
	public Object data;
	/**
	 * Hidden for section headers and shown for departments and persons.
	 */
	RelativeLayout detailsContainer;
}
