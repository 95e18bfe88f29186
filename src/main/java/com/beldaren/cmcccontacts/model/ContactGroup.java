/*
 * Both fields start null and are stored as given. members is a raw List held by reference, not
 * copied, so each StringPair element must be cast when read.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;
import java.util.List;

/**
 * The avatar list of the address book: name holds the reply status ("success"), members the
 * StringPair entries of person and picture.
 */
public final class ContactGroup implements Serializable {

	private String name;
	private List members;

	public final String getName() {
		return this.name;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final List getMembers() {
		return this.members;
	}

	public final void setMembers(List paramList) {
		this.members = paramList;
	}
}
