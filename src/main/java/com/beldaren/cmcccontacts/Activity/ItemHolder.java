/*
 * Holds the label TextView of one DepartPathAdapter row.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class ItemHolder {

	final DepartPathAdapter owner;

	private ItemHolder(DepartPathAdapter _owner) {
		owner = _owner;
	}

	/**
	 * The byte parameter is ignored.
	 */
	ItemHolder(DepartPathAdapter _owner, byte unused) {
		this(_owner);
	}

	/**
	 * 文字
	 */
	TextView label;
}
