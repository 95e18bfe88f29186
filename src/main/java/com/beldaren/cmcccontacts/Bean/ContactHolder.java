/*
 * Serializable set of contact text fields, tied to the NewsItem2 passed at construction and kept
 * in a final field.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

public final class ContactHolder implements Serializable {
	public String name;
	public String phone;
	public String email;
	public String address;
	public String tag;
	public String note;
	final NewsItem2 owner;

	public ContactHolder(NewsItem2 owner) {
		this.owner = owner;
	}
}
