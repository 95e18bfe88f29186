/*
 * Holds a type's id, name and address; TypeAdapter shows the name and puts the address in the path
 * view.
 */
package com.beldaren.find.model;

public final class TypeInfo {
	
	private String id;
	private String name;
	private String address;
	public final String getName() {
		return name;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getAddress() {
		return address;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setAddress(String address) {
		this.address = address;
	}
	
}
