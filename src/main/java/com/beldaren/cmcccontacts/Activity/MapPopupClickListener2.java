/*
 * Listens for taps on a map popup for the map screen; onClickedPopup takes no action for any popup
 * index.
 */
package com.beldaren.cmcccontacts.Activity;

import com.baidu.mapapi.map.PopupClickListener;

final class MapPopupClickListener2 implements PopupClickListener {
	final LCYellowPagesMapUI owner;

	MapPopupClickListener2(LCYellowPagesMapUI lcyellowpagesmapui) {
		owner = lcyellowpagesmapui;
	}

	public final void onClickedPopup(int i) {

	}
}
