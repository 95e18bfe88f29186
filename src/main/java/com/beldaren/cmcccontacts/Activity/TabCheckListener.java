/*
 * Switches the navigation screen between the call log and SMS tabs. It shows the list and hides
 * the bottom bar or the other way round, and it toggles the chooser panel's buttons.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.ChooserPanelView;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private TabCheckListener() {
	}

	/**
	 * Returns one shared instance but overwrites the static view fields on every call, so the last
	 * caller's views are the ones used.
	 */
	public static TabCheckListener getInstance(ListView _navList,
			LinearLayout _bottomBar, ChooserPanelView _tabController,
			NavFragment _navFragment) {
		TabCheckListener.navList = _navList;
		TabCheckListener.bottomBar = _bottomBar;
		TabCheckListener.tabController = _tabController;
		TabCheckListener.navFragment = _navFragment;

		if (instance == null) {
			instance = new TabCheckListener();
		}

		return instance;
	}

	/**
	 * list 列表
	 */
	static ListView navList;	

	/**
	 * tab 区域
	 */
	static LinearLayout bottomBar;

	static ChooserPanelView tabController;
	
	static NavFragment navFragment;
	
	private static TabCheckListener instance;

	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.radio_calllog:

			// The call log is refreshed before the list is shown.
			navFragment.refreshCallLogs();
			navList.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			tabController.hideRightButtons();
			break;

		case R.id.radio_sms:

			bottomBar.setVisibility(View.VISIBLE);
			navList.setVisibility(View.GONE);
			tabController.showDefaultButtons();
			break;

		// Any other radio id is ignored.
		default:
			break;
		}
	}

}
