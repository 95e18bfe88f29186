package com.beldaren.cmcccontacts.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

/**
 * 继承MyLocationOverlay重写dispatchTap实现点击处理
 */
public class LCMapLocationUI$LocationOverlay extends MyLocationOverlay {
	/**
	 * Reads the activity's popup, view and coordinates directly, so it must be created after they
	 * are set up in onCreate.
	 */
	final LCMapLocationUI activity;

	public LCMapLocationUI$LocationOverlay(LCMapLocationUI activity,
			MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	/**
	 * A tap on the marker shows the popup again at the current coordinates and consumes the event.
	 */
	@Override
	protected boolean dispatchTap() {
		// 处理点击事件,弹出泡泡
		activity.popupOverlay.showPopup(ImageHelper
				.captureView(activity.popView), new GeoPoint(
				(int) (activity.locationData.latitude * 1e6),
				(int) (activity.locationData.longitude * 1e6)), 8);
		return true;
	}
}
