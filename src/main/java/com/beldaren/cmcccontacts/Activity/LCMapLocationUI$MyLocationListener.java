package com.beldaren.cmcccontacts.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class LCMapLocationUI$MyLocationListener implements
BDLocationListener {
final LCMapLocationUI activity;

public LCMapLocationUI$MyLocationListener(LCMapLocationUI activity) {
	this.activity = activity;
}

@Override
public void onReceiveLocation(BDLocation location) {
	// A null fix clears the flag, so the confirm button refuses until a later fix succeeds.
	if (location == null) {
		activity.locationReceived = false;
	} else {
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		activity.address = location.getAddrStr();
		// Coordinates are stored before showLocation because it reads them from locationData.
		activity.showLocation(activity.address);
		activity.locationReceived = true;
	}
}

@Override
public void onReceivePoi(BDLocation poiLocation) {
	// A null POI result clears the same flag used for ordinary fixes; a non-null one is ignored.
	if (poiLocation == null) {
		activity.locationReceived = false;
		return;
	}
}
}
