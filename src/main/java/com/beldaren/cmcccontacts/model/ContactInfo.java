/*
 * A Serializable bean for one entry. Besides its plain accessors it has alias getters over the
 * same fields, and three methods that all set the same read flag. checked and dirty start false
 * and only ever turn true, because no method here clears them.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;

/**
 * One ad or activity entry from the spread service. The fields keep the names the parser fills:
 * name holds the image URL, phone the title, email the page URL, pinyin the type ("share"),
 * photoUrl the share URL, address the description, company the time and title the ad type.
 */
public final class ContactInfo implements ActInfo, Serializable {

	private String id;
	private String name;
	private String phone;
	private String email;
	// "" for an entry whose page is not a shared one
	private String pinyin = "";
	private String photoUrl;
	private String address;
	private String company;
	private String title;

	// 已读
	private boolean checked;

	// 图片已缓存在本地
	private boolean dirty;

	/**
	 * Also serves as ActInfo.getId.
	 */
	public final String getId() {
		return this.id;
	}

	public final void setId(String paramString) {
		this.id = paramString;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setPhone(String paramString) {
		this.phone = paramString;
	}

	public final String getEmail() {
		return this.email;
	}

	public final void setEmail(String paramString) {
		this.email = paramString;
	}

	public final String getPinyin() {
		return this.pinyin;
	}

	public final void setPinyin(String paramString) {
		this.pinyin = paramString;
	}

	public final String getPhotoUrl() {
		return this.photoUrl;
	}

	public final void setPhotoUrl(String paramString) {
		this.photoUrl = paramString;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(String paramString) {
		this.address = paramString;
	}

	public final void setCompany(String paramString) {
		this.company = paramString;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final boolean isChecked() {
		return this.checked;
	}

	public final void markChecked() {
		this.checked = true;
	}

	// The read mark, the page URL, the type and the share URL under the names the activity lists
	// use
	public final boolean isRead() {
		// The same flag as isChecked, so markChecked, markRead and check do the same thing.
		return this.checked;
	}

	public final void markRead() {
		this.checked = true;
	}

	public final void check() {
		this.checked = true;
	}

	/**
	 * getUrl, getType and getShareUrl return email, pinyin and photoUrl, so setEmail, setPinyin
	 * and setPhotoUrl set the values under both names.
	 */
	public final String getUrl() {
		return this.email;
	}

	/**
	 * Gives "" for a new entry, because pinyin starts as ""; only setPinyin(null) can make it
	 * null.
	 */
	public final String getType() {
		return this.pinyin;
	}

	public final String getShareUrl() {
		return this.photoUrl;
	}

	public final void markDirty() {
		this.dirty = true;
	}
}
