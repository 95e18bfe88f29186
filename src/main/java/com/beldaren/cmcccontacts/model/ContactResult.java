/*
 * A reply holder that starts with code "5" and the message 解析数据出错 (data parse error). Both stay
 * unless their setters replace them, and contact stays null until set.
 */
package com.beldaren.cmcccontacts.model;

public final class ContactResult {

	private String code = "5";

	private String message = "解析数据出错！";

	private ContactAccount contact;

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final void setMessage(String paramString) {
		this.message = paramString;
	}

	public final ContactAccount getContact() {
		return this.contact;
	}

	public final void setContact(ContactAccount paramContactAccount) {
		this.contact = paramContactAccount;
	}
}
