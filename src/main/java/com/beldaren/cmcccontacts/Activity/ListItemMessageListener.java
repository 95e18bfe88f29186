/*
 * Turns a tap on a navigation list item into an empty message on the fragment's parentHandler,
 * with the tapped position as the message's what code.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 导航Fragment中listItem的点击监听事件
 */

final class ListItemMessageListener implements android.widget.AdapterView.OnItemClickListener {

	ListItemMessageListener(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		fragment.parentHandler.sendEmptyMessage(i);
	}

	final NavFragment fragment;
}
