/*
 * Caches a row's icon, text and check button so the department adapter can rebind recycled rows
 * without searching the view tree again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

// 列表项的缓冲
final class ViewHolder4 {

	ImageView icon;
	TextView info;
	ImageButton checkButton;
	final DepartmentExpandableAdapter adapter;

	ViewHolder4(DepartmentExpandableAdapter departmentexpandableadapter) {
		super();
		adapter = departmentexpandableadapter;
	}
}
