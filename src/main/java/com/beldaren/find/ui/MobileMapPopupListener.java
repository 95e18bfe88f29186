/*
 * Receives Baidu map popup clicks for the owning map screen and leaves each click unhandled.
 */
package com.beldaren.find.ui;

import com.baidu.mapapi.map.PopupClickListener;

//百度地图popup被点击时触发
final class MobileMapPopupListener implements PopupClickListener {
	
	final MobileMapUI mapUI;

	MobileMapPopupListener(MobileMapUI ui)
	{
		mapUI = ui;
	}
	
	@Override
	public final void onClickedPopup(int index) {

	}

}
