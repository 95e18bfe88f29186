/*
 * Popup click callback from the Baidu map SDK for LCMapLocationUI; taps on the popup are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import com.baidu.mapapi.map.PopupClickListener;

final class MapPopupClickListener implements PopupClickListener {
	final LCMapLocationUI mapUI;

	MapPopupClickListener(LCMapLocationUI mapUI) {
		this.mapUI = mapUI;
	}

	public final void onClickedPopup(int index) {
	}
}
