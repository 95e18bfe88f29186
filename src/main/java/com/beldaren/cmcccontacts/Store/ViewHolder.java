/*
 * Holds one row's views while getView fills them; a new one is made for every call and is not kept
 * with the row.
 */
package com.beldaren.cmcccontacts.Store;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final DownListAdapter adapter;
	TextView nameView;
	TextView infoView;
	Button actionButton;
	ImageView iconView;

	ViewHolder(DownListAdapter downListAdapter) {
		super();
		adapter = downListAdapter;
	}

}
