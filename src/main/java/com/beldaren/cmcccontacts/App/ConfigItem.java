/*
 * Holds one restore configuration entry for a RestoreHelper: a name, a single value, and two
 * comma-separated lists that are kept as arrays.
 */
package com.beldaren.cmcccontacts.App;

final class ConfigItem {
	final RestoreHelper owner;
	private String name;
	private String value;
	private String[] values;
	private String[] otherValues;

	ConfigItem(RestoreHelper helper) {
		owner = helper;
		// Both arrays start as one empty element, so the getters never return null before the
		// setters run.
		values = new String[] { "" };
		otherValues = new String[] { "" };
	}

	public final void setName(String config_name) {
		name = config_name;
	}

	public final void setValue(String config_value) {
		value = config_value;
	}

	/**
	 * split(",") keeps inner empty fields but drops trailing ones, so "a,,b," gives three
	 * elements.
	 */
	public final void setValues(String config_values) {
		values = config_values.split(",");
	}

	public final void setOtherValues(String config_other_values) {
		otherValues = config_other_values.split(",");
	}

	public final String getValue() {
		return value;
	}

	public final String[] getValues() {
		return values;
	}

	public final String[] getOtherValues() {
		return otherValues;
	}
}
