/*
 * Holds the views of one NavListAdapter row and the item last bound to it, which getView compares
 * to skip resetting icons when the type is unchanged.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

public final class NavItemHolder {

	/**
	 * 'view data '
	 */
	public Object boundItem;

	/**
	 * 图像
	 */
	public RoundCornerImageView photo;

	/**
	 * 名称
	 */
	public TextView name;

	/**
	 * 箭头
	 */
	public ImageView arrow;

	final NavListAdapter adapter;

	public NavItemHolder(NavListAdapter _adapter) {
		this.adapter = _adapter;
	}
}
