/*
 * Holds one hall record as strings and is tied at construction to its GroupInfo. HallAdapter uses
 * getEmail as the row title, getId as the address line and getName as a distance in metres.
 * HallClickListener sends getPhone as the hall id.
 */
package com.beldaren.find.model;

public final class HallInfo {
	
	/**
	 * Set once in the constructor and never changed.
	 */
	final GroupInfo group;
	public HallInfo(GroupInfo group) {
		this.group = group;
	}
	
	private String id;
	private String name;
	private String address;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String remark;
	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final void setFax(String fax) {
		this.fax = fax;
	}
	public final String getEmail() {
		return email;
	}
	public final void setEmail(String email) {
		this.email = email;
	}
	public final String getWebsite() {
		return website;
	}
	public final void setWebsite(String website) {
		this.website = website;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
}
