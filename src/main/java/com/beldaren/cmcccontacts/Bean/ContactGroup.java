/*
 * Serializable group record with public id, title and subtitle strings, plus a raw members list
 * that starts empty.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContactGroup implements Serializable {
	public String id;
	public String title;
	public String subtitle;
	public ArrayList members;

	public ContactGroup() {
		this.members = new ArrayList();
	}
}
