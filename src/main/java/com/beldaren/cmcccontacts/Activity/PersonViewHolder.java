/*
 * Holds a person row's child views, which PersonListAdapter finds once when the row is inflated
 * and reuses whenever the row is recycled.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class PersonViewHolder {
	final PersonListAdapter owner;

	PersonViewHolder(PersonListAdapter personListAdapter) {
		this.owner = personListAdapter;
	}

	// 显示头像
	public ImageView icon;
	// 显示姓名
	public TextView name;
	// 显示部门人数
	public TextView info;
	// 显示号码或拼音匹配
	public TextView phone;
	// 添加按钮
	public ImageView addButton;
}
