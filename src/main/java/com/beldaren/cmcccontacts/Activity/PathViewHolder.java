/*
 * Keeps a breadcrumb cell's label view so that PathAdapter can style recycled cells without
 * looking the view up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class PathViewHolder {
	final PathAdapter owner;

	PathViewHolder(PathAdapter adapter) {
		this.owner = adapter;
	}

	TextView label;
}
