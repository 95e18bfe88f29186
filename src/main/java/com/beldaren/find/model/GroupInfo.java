/*
 * Serializable group holding a name and a list of items, reachable both as public fields and
 * through getters and setters.
 */
package com.beldaren.find.model;

import java.io.Serializable;
import java.util.List;

public final class GroupInfo implements Serializable {
	public List items;

	public String name; // 组的名称

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
