/*
 * The map handles every touch first. Only an ACTION_UP that the map did not handle, with a popup
 * set, closes that popup.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * A map that hides its popup when a tap ends on the map and nothing on the map took it.
 */
public class LocationMapView extends MapView {
	private PopupOverlay popupOverlay;

	public LocationMapView(Context context) {
		super(context);
	}

	public LocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPopupOverlay(PopupOverlay popup) {
		popupOverlay = popup;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event) && popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP) {
			popupOverlay.hidePop();
		}
		// Always true, so this view keeps getting the whole gesture through to ACTION_UP.
		return true;
	}
}
