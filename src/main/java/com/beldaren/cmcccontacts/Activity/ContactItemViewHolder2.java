/*
 * Caches the five child views of one contact row so a recycled row can be rebound without
 * repeating findViewById; the byte argument of the package-visible constructor is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactItemViewHolder2 {
	public ImageView avatar;
	public TextView nameView;
	public TextView pinyinView;
	public TextView infoView;
	public ImageView addButton;

	final ContactListAdapter3 adapter;

	private ContactItemViewHolder2(ContactListAdapter3 adapter) {
		this.adapter = adapter;
	}

	ContactItemViewHolder2(ContactListAdapter3 adapter, byte b) {
		this(adapter);
	}
}
