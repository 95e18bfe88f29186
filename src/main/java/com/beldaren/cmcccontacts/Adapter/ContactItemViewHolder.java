/*
 * Caches the photo, section letter, name, name-initial and number views of one contact row;
 * ContactListAdapter stores it as the row's tag and reuses it when recycling.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ContactItemViewHolder {
	public RoundCornerImageView photoView;
	public TextView alphaText;
	public TextView nameText;
	public TextView lastNameText;
	public TextView numberText;
	final ContactListAdapter owner;

	private ContactItemViewHolder(ContactListAdapter contactListAdapter) {
		owner = contactListAdapter;
	}

	ContactItemViewHolder(ContactListAdapter contactListAdapter, byte b) {
		this(contactListAdapter);
	}
}
