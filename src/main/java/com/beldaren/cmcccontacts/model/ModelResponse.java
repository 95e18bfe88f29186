/*
 * Result of JsonParser.parseModelList. The items list has no setter: the parser assigns the
 * package-private field directly. It stays null unless the code is "0" and a Jsons array exists.
 */
package com.beldaren.cmcccontacts.model;

import java.util.ArrayList;

public final class ModelResponse {

	private String code = "5";

	private String message = "解析数据出错！";
	ArrayList items;

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final String getCode() {
		return this.code;
	}

	public final void setMessage(String paramString) {
		this.message = paramString;
	}

	public final String getMessage() {
		return this.message;
	}

	public final ArrayList getItems() {
		return this.items;
	}

}
