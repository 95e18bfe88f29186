/*
 * Two getter sets read the same four fields: the generic getters paired with the setters, and the
 * descriptive aliases at the end. Both return the same references, so nothing is copied between
 * them, and a list passed to setMembers is kept as given.
 */
package com.beldaren.cmcccontacts.model;

import java.util.List;

/**
 * App details from the store: name holds the description, account the update date, label the
 * version and members the screenshot URLs.
 */
public final class ContactAccount {

	private String name;
	private String account;
	private String label;
	/**
	 * A raw List with no element type, so readers must cast each element. It stays null until
	 * setMembers runs.
	 */
	private List members;

	public final String getName() {
		return this.name;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final String getAccount() {
		return this.account;
	}

	public final void setAccount(String paramString) {
		this.account = paramString;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String paramString) {
		this.label = paramString;
	}

	public final List getMembers() {
		return this.members;
	}

	public final void setMembers(List paramList) {
		this.members = paramList;
	}

	// The same values under the names the app's screen reads them by.
	public final String getDescription() {
		return this.name;
	}

	public final String getUpdateDate() {
		return this.account;
	}

	public final String getVersion() {
		return this.label;
	}

	public final List getImages() {
		return this.members;
	}
}
