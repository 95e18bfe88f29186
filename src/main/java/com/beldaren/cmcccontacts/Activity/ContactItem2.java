/*
 * Holds one picker row: the adapter loads the int id as a drawable resource for the row icon and
 * shows the name as its text.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.R;

public final class ContactItem2 {

	private int id;
	private String name;
	private int iconResId;
	final MutiPhoneActivity activity;

	public ContactItem2(MutiPhoneActivity mutiphoneactivity, int i, String s) {
		super();
		this.activity = mutiphoneactivity;
		id = i;
		name = s;
		iconResId = R.drawable.btncheck_off;
	}

	public final String getName() {
		return name;
	}

	public final int getId() {
		return id;
	}

}
