/*
 * The first click moves the tab host to tab 1. A click while that tab is already showing toggles
 * the dial keyboard through LCDialUI.instance, which must already exist.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class TabSwitchClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	TabSwitchClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
		String str = "AAChangeLog.mTabHost.getCurrentTab() = "
				+ mainUI.tabHost.getCurrentTab();
		// tab index 1 holds the dial screen
		if (mainUI.tabHost.getCurrentTab() != 1) {
			this.mainUI.tabHost.setCurrentTab(1);
		} else {
			LCDialUI.instance.toggleKeyboard();
		}
	}
}
