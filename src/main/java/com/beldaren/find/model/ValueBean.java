/*
 * Pairs a name with a value, each stored as the string given.
 */
package com.beldaren.find.model;

public final class ValueBean{
	private String name;
	private String value;
	public final void setName(String name) {
		this.name = name;
	}
	public final void setValue(String value) {
		this.value = value;
	}
}
