/*
 * Holds the status code and message of a server reply. The code starts as "5" and the message as a
 * fixed error text, and a parser overwrites both.
 */
package com.beldaren.cmcccontacts.model;

public final class BaseResponse {

	private String code = "5";

	private String message = "解析数据出错！";

	public final String getCode() {
		return this.code;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final void setMessage(String paramString) {
		this.message = paramString;
	}

}
