/*
 * Holds one item's id, title, address, phone, type and remark as strings, stored without checks.
 * CityTextAdapter uses getPhone as the text of each gallery row.
 */
package com.beldaren.find.model;

public final class ItemInfo {
	
	private String id;
	private String title;
	private String address;
	private String phone;
	private String type;
	private String remark;
	public final String getTitle() {
		return title;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getAddress() {
		return address;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getPhone() {
		return phone;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	public final void setType(String type) {
		this.type = type;
	}
	
}
