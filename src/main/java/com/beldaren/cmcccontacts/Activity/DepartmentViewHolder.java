/*
 * Holds the child views of one department row, so getView can skip repeated findViewById lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class DepartmentViewHolder {

	public ImageView avatar;
	public TextView infoView;
	public TextView nameView;
	public TextView phoneView;
	public ImageView selectedView;
	final DepartmentListAdapter adapter;

	private DepartmentViewHolder(DepartmentListAdapter departmentlistadapter) {
		super();
		adapter = departmentlistadapter;
	}

	/**
	 * The byte argument is unused; this package-visible constructor only forwards to the private
	 * one.
	 */
	DepartmentViewHolder(DepartmentListAdapter departmentlistadapter, byte byte0) {
		this(departmentlistadapter);
	}
}
