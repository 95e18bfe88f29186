/*
 * Holds one configuration record as ten string fields: id, name, address, phone, fax, email,
 * website, remark, type and region. Each setter stores its value as given, null included, with no
 * checks or conversion, and each getter returns the stored value unchanged.
 */
package com.beldaren.find.model;

public final class ConfigInfo {
	private String id;
	private String name;
	private String address;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String remark;
	/**
	 * Type and region are free strings, and nothing in this class limits their values.
	 */
	private String type;
	private String region;
	public final String getRegion() {
		return region;
	}
	public final void setRegion(String region) {
		this.region = region;
	}
	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getAddress() {
		return address;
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
	public final String getFax() {
		return fax;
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
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	
}
