package com.beldaren.cmcccontacts.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

/**
 * 定位图层
 */

public class LCYellowPagesMapUI$LocationOverlay extends MyLocationOverlay {
	
	final LCYellowPagesMapUI activity;

	public LCYellowPagesMapUI$LocationOverlay(LCYellowPagesMapUI activity1, MapView mapView) {
		super(mapView);
		activity = activity1;
	}

	/**
	 * Tapping the location marker shows the popup again from the last captured popup view. It
	 * returns true so the tap is treated as handled.
	 */
	@Override
	protected boolean dispatchTap() {
		// 处理点击事件
		activity.popupOverlay.showPopup(ImageHelper
				.captureView(activity.popupView), new GeoPoint(
				(int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)), 8);
		return true;
	}
}
