/*
 * Result of JsonParser.parseHistory. Code and message start at their defaults, and the history
 * list of HistoryItem objects is filled only when the reply code is "0"; otherwise it stays null.
 */
package com.beldaren.cmcccontacts.model;

import java.util.List;

public final class HistoryResponse  {

	private String code = "5";
	private String message = "解析数据出错!";
	private List history;

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setMessage(String paramString) {
		this.message = paramString;
	}

	public final List getHistory() {
		return this.history;
	}

	public final void setHistory(List paramList) {
		this.history = paramList;
	}
}
