/*
 * Caches the icon, text and arrow views of one contact selection row, so a recycled row needs no
 * fresh view lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailItemHolder {
	public ImageView iconView;
	public TextView nameView;
	public TextView phoneView;
	public TextView addressView;
	public ImageView arrowView;
	public TextView valueView;
	public TextView detailView;

	final ContactSelectAdapter owner;

	private DetailItemHolder(ContactSelectAdapter contactselectadapter) {
		owner = contactselectadapter;
	}

	// used by the adapter to reach the private constructor
	DetailItemHolder(ContactSelectAdapter contactselectadapter, byte unused) {
		this(contactselectadapter);
	}
}
