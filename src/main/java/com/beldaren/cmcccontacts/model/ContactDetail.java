/*
 * A mutable bean of fourteen string fields, all null until a setter runs, with no setter checking
 * or trimming its value. It uses default Java serialization, so its field names and types make up
 * its stored form, and renaming one breaks reading objects written before the change. The two
 * aliases at the end read the same fields as getOrganization and getPostalAddress.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;

/**
 * One department entry of the self-maintenance reply. The fields keep the names the parser fills;
 * the comments give the server field each one holds.
 */
public final class ContactDetail implements Serializable {

	// 部门ID
	private String name;

	// 部门名称
	private String nickname;

	// 部门路径
	private String organization;

	// 手机号码
	private String jobTitle;

	// 职务
	private String mobilePhone;

	// 姓名
	private String workPhone;

	// tp2
	private String homePhone;

	// tp3
	private String faxPhone;

	// tstel1
	private String homeEmail;

	// tstel2
	private String workEmail;

	// QQ
	private String website;

	// MSN
	private String birthday;

	// 电子邮箱
	private String note;

	// uid
	private String postalAddress;

	public final String getName() {
		return this.name;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final void setNickname(String paramString) {
		this.nickname = paramString;
	}

	public final String getOrganization() {
		return this.organization;
	}

	public final void setOrganization(String paramString) {
		this.organization = paramString;
	}

	public final void setJobTitle(String paramString) {
		this.jobTitle = paramString;
	}

	public final String getMobilePhone() {
		return this.mobilePhone;
	}

	public final void setMobilePhone(String paramString) {
		this.mobilePhone = paramString;
	}

	public final String getWorkPhone() {
		return this.workPhone;
	}

	public final void setWorkPhone(String paramString) {
		this.workPhone = paramString;
	}

	public final String getHomePhone() {
		return this.homePhone;
	}

	public final void setHomePhone(String paramString) {
		this.homePhone = paramString;
	}

	public final String getFaxPhone() {
		return this.faxPhone;
	}

	public final void setFaxPhone(String paramString) {
		this.faxPhone = paramString;
	}

	public final String getHomeEmail() {
		return this.homeEmail;
	}

	public final void setHomeEmail(String paramString) {
		this.homeEmail = paramString;
	}

	public final String getWorkEmail() {
		return this.workEmail;
	}

	public final void setWorkEmail(String paramString) {
		this.workEmail = paramString;
	}

	public final String getWebsite() {
		return this.website;
	}

	public final void setWebsite(String paramString) {
		this.website = paramString;
	}

	public final String getBirthday() {
		return this.birthday;
	}

	public final void setBirthday(String paramString) {
		this.birthday = paramString;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setNote(String paramString) {
		this.note = paramString;
	}

	// The department and the user id, which the maintenance parser keeps as organization and
	// postal address
	public final String getDepartment() {
		// The same field getOrganization returns, so setOrganization changes what both give back.
		return this.organization;
	}

	/**
	 * The same field getPostalAddress returns, so setPostalAddress changes both.
	 */
	public final String getUid() {
		return this.postalAddress;
	}

	public final String getPostalAddress() {
		return this.postalAddress;
	}

	public final void setPostalAddress(String paramString) {
		this.postalAddress = paramString;
	}
}
