/*
 * Result of JsonParser.parseGoods. Code and message hold their defaults until parsed, and counts
 * and the GoodsItem list are set only when the reply code is "0". When the JSON cannot be parsed,
 * parseGoods returns a fresh instance with these defaults instead of null.
 */
package com.beldaren.cmcccontacts.model;

import java.util.List;

public final class GoodsResponse {

	private String code = "5";

	private String message = "解析数据出错!";

	private String counts;

	private List goods;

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

	public final String getCounts() {
		return this.counts;
	}

	public final void setCounts(String paramString) {
		this.counts = paramString;
	}

	public final List getGoods() {
		return this.goods;
	}

	public final void setGoods(List paramList) {
		this.goods = paramList;
	}
}
