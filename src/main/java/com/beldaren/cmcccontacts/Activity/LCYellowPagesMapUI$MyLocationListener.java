package com.beldaren.cmcccontacts.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class LCYellowPagesMapUI$MyLocationListener implements BDLocationListener {
	
	final LCYellowPagesMapUI activity;

	public LCYellowPagesMapUI$MyLocationListener(LCYellowPagesMapUI activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix clears locationReady, so the confirm button refuses until a new fix arrives.
		if (location == null) {
			activity.locationReady = false;
			return;
		}
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		// 如果不显示定位精度圈，将accuracy赋值为0即可(非必需)
		activity.locationData.accuracy = location.getRadius();
		// 此处可以设置locData的方向信息（非必需）
		activity.locationData.direction = location.getDerect();
		// address is stored before showAddress, because the confirm button sends this field. An
		// empty address still sets locationReady, so an empty address can be returned.
		activity.address = location.getAddrStr();
		activity.showAddress(activity.address);
		activity.locationReady = true;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		if (location == null) {
			activity.locationReady = false;
		}
	}
}
