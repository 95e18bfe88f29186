/*
 * Jumps back to a tapped breadcrumb. It pops pathStack and removes names above the tapped
 * position, then reloads the person list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class PathItemClickListener implements AdapterView.OnItemClickListener {
	final LCACTShareSelectPersonUI activity;

	PathItemClickListener(LCACTShareSelectPersonUI activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with five names and a tap on position 2, indices 4 and 3 are removed with two
		// pops, and since 5 - 2 > 1 the list is refreshed. Tapping the last entry changes nothing.
		int beforeSize = this.activity.pathNames.size();
		// 删除后续的记录
		for (int i = this.activity.pathNames.size() - 1; i > position; --i) {

			// 返回一级
			this.activity.pathStack.pop();
			// 删除路径上的记录
			this.activity.pathNames.remove(i);
		}
		// 刷新列表
		if (beforeSize - position > 1) {
			this.activity.refreshList();

			this.activity.personAdapter.notifyDataSetChanged();
		}
	}
}
