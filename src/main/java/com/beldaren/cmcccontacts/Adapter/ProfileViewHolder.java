/*
 * Caches the action bar, call icon, name, divider, footer, avatar, badge and number views of one
 * ActItemAdapter row, and keeps a reference to that adapter.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ProfileViewHolder {
	View actionBar;
	ImageView callIcon;
	TextView nameText;
	View divider;
	View footerView;
	ImageView avatarView;
	ImageView badgeView;
	TextView numberText;
	final ActItemAdapter owner;

	private ProfileViewHolder(ActItemAdapter adapter) {
		owner = adapter;
	}

	ProfileViewHolder(ActItemAdapter adapter, byte b) {
		this(adapter);
	}
}
