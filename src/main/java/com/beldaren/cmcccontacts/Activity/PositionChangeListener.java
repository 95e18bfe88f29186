/*
 * Tracks the tapped row in the static NavFragment.selectedIndex. When a call-log adapter exists,
 * it first gets the old and new positions.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 导航Fragment中ItemClickListener监听，监听我们点击的位置
 */

final class PositionChangeListener implements android.widget.AdapterView.OnItemClickListener {

	PositionChangeListener(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (fragment.callLogAdapter != null) {
			// Must run before the assignment below, because it reads the previous index.
			fragment.callLogAdapter.setSelectedPosition(NavFragment.selectedIndex, i);
		}
		NavFragment.selectedIndex = i; // 我们所选择的index赋值到selectedIndex
	}

	final NavFragment fragment;
}
