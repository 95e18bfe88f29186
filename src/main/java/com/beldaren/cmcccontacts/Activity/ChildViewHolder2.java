/*
 * Holds the avatar, name, phone and position views of one contact row, so a recycled row skips
 * repeated view lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ChildViewHolder2 {

	public RoundCornerImageView avatarView;
	public TextView nameView;
	public TextView phoneView;
	public TextView positionView;
	final ManagerListAdapter adapter;

	ChildViewHolder2(ManagerListAdapter managerlistadapter) {
		adapter = managerlistadapter;
	}
}
