/*
 * Holds an area's name and code, which can only be set, and a list of items that can be read and
 * replaced.
 */
package com.beldaren.find.model;

import java.util.List;

public final class AreaListBean  {

	private String name;

	private String code;

	private List items;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

}
