/*
 * Wraps a string; toString returns it, or null when text is null.
 */
package com.beldaren.cmcccontacts.Adapter;

public final class TextItem {
	@Override
	public final String toString() {
		return this.text;
	}

	public TextItem(String str) {
		this.text = str;
	}

	public String text;
}
