/*
 * Serializable detail record that is tied at construction to the ListBean it belongs to, and holds
 * name, code, address, phone, fax, email and website as strings.
 */
package com.beldaren.find.model;

import java.io.Serializable;

public final class DetailInfo  implements Serializable {
	
	/**
	 * This field is not transient, so serializing a DetailInfo also writes this ListBean and its
	 * items list, whose elements must then be serializable too.
	 */
	final ListBean owner;
	public DetailInfo(ListBean owner) {
		this.owner = owner;
	}
	private String name;private String code;
	private String address;
	private String phone;
	private String fax;
	private String email;
	private String website;
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getAddress() {
		return address;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getFax() {
		return fax;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final void setFax(String fax) {
		this.fax = fax;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	public final void setWebsite(String website) {
		this.website = website;
	}
}
