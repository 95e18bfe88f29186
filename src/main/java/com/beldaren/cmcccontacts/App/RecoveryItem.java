/*
 * Value holder tied to a RestoreHelper: a numeric id, a name, and a list of values split from a
 * comma-separated string.
 */
package com.beldaren.cmcccontacts.App;

public final class RecoveryItem {
	final RestoreHelper owner;
	private long id;
	private String name;
	private String[] values;

	public RecoveryItem(RestoreHelper helper) {
		owner = helper;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final void setId(long paramLong) {
		this.id = paramLong;
	}

	public final long getId() {
		return this.id;
	}

	/**
	 * values stays null until this runs, and split drops trailing empty fields.
	 */
	public final void setValues(String paramString) {
		this.values = paramString.split(",");
	}

	public final String[] getValues() {
		return this.values;
	}
}
