package com.beldaren.find.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Copies each fix into the shared LocationData and address, then redraws the map.
 */
public class MobileMapUI$MyLocationListener implements BDLocationListener {
	final MobileMapUI activity;

	public MobileMapUI$MyLocationListener(MobileMapUI ui) {
		activity = ui;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location == null) {
			activity.located = false;
		}
		else {
			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			activity.locationData.accuracy = location.getRadius();
			activity.locationData.direction = location.getDerect();
			activity.address = location.getAddrStr();
			// located is set after showLocation, so an exception in drawing finishes the activity
			// before the flag is raised.
			activity.showLocation(activity.address);
			activity.located = activity.address != null && activity.address.length() > 0;
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		// POI callbacks only ever clear located; they never set it.
		if(location == null){
			activity.located = false;
		}
	}
}
