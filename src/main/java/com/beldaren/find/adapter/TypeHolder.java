/*
 * Holds the name, path and divider views of one TypeAdapter row.
 */
package com.beldaren.find.adapter;

import android.view.View;
import android.widget.TextView;

final class TypeHolder {

	final TypeAdapter owner;

	TypeHolder(TypeAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	TextView pathView;
	View dividerView;
}
