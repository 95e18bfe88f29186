package com.beldaren.find.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

/**
 * Location marker whose tap shows the popup again at the current coordinates.
 */
public class MobileMapUI$LocationOverlay extends MyLocationOverlay{	//定位覆盖层
	final MobileMapUI activity;

	public MobileMapUI$LocationOverlay(MobileMapUI ui, MapView mapView) {
		super(mapView);
		activity = ui;
	}

	@Override
	protected boolean dispatchTap() {
		// Captures popView as a bitmap and places it at the fix in microdegrees, the same way
		// showLocation does.
		activity.popupOverlay.showPopup(ImageHelper.captureView(activity.popView),
    			new GeoPoint((int)(activity.locationData.latitude * 1e6), (int)(activity.locationData.longitude * 1e6)),
    			8);
		// Returning true marks the tap as handled.
		return true;
	}
}
