/*
 * Serializable holder for a name, a code and a list of items; a DetailInfo keeps one as its owner,
 * so the holder is serialized along with it.
 */
package com.beldaren.find.model;

import java.io.Serializable;
import java.util.List;

public final class ListBean implements Serializable {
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
