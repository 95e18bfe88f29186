/*
 * Holds a group row's name and expand-indicator views and is stored as that row view's tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder2 {

	public ImageView indicatorView;
	public TextView nameView;
	final ManagerListAdapter adapter;

	GroupViewHolder2(ManagerListAdapter managerlistadapter) {
		adapter = managerlistadapter;
	}
}
