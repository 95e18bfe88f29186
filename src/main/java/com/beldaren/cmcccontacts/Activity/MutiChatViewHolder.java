/*
 * Caches a row's icon, label and check button views; the adapter stores it as the row's tag so
 * recycled rows skip repeated findViewById lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可扩展列表的数据存储holder类
 */
final class MutiChatViewHolder {
	ImageView icon;
	TextView info;
	ImageButton checkButton;

	final  MutiChatExpandableAdapter adapter;
	MutiChatViewHolder(MutiChatExpandableAdapter adapter) {
		this.adapter = adapter;
	}

}
