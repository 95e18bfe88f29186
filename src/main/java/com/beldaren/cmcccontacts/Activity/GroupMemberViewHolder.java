/*
 * Holds one member row's avatar and status views so GroupMemberAdapter can take them from the
 * row's tag instead of looking them up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class GroupMemberViewHolder {
	final GroupMemberAdapter adapter;

	GroupMemberViewHolder(GroupMemberAdapter lCGroupChatUI) {
		adapter = lCGroupChatUI;

	}

	public RoundCornerImageView avatarView;
	public TextView statusText;
}
