/*
 * Switches the main screen to the unit picked in the centre popup. It shows a loading tip, hides
 * the list, dismisses the popup, sets the title, userId and unitName from the chosen NameValue and
 * resets lastItemId. When online, it clears feeds and reloads from the start; when offline, it
 * calls switchUnit and restores the previous unit if that returns false.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.bean.NameValue;
import com.beldaren.friend.util.FriendUtils;

final class PopupCenterItemClickListener implements AdapterView.OnItemClickListener {

	final FriendMainUI mainUi;

	PopupCenterItemClickListener(FriendMainUI friendmain) {
		mainUi = friendmain;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		this.mainUi.tipView.setText("正在努力加载中...");
		mainUi.listView.setVisibility(View.GONE);
		this.mainUi.centerPopup.dismiss();
		mainUi.adapter.notifyDataSetChanged();

		mainUi.titleView.setText(((NameValue) mainUi.units.get(position)).getValue());
		// Kept so that a failed offline switch can roll back to the previous unit.
		String prevUserId = mainUi.userId;
		String prevUnitName = mainUi.unitName;
		mainUi.lastItemId = null;
		mainUi.userId = ((NameValue) mainUi.units.get(position)).getName();
		mainUi.unitName = ((NameValue) mainUi.units.get(position)).getValue();

		if (!FriendUtils.isNetworkAvailable(mainUi.context)) {
			if (!mainUi.switchUnit(mainUi.feeds, mainUi)) {
				mainUi.userId = prevUserId;
				mainUi.unitName = prevUnitName;
			}
		} else {
			mainUi.feeds.clear();
			mainUi.loadComments(mainUi.lastItemId);
		}
	}
}
