/*
 * Holds the photo, name and arrow views of a DepartmentListAdapter2 row, plus the item bound to
 * it, which DepartmentNavListener reads on click.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public final class DepartmentItemHolder {

	final DepartmentListAdapter2 adapter;

	public DepartmentItemHolder(DepartmentListAdapter2 adapter) {
		this.adapter = adapter;
	}

	public RoundCornerImageView photo;
	public TextView name;
	public ImageView arrow;
	public Object data;

}
