package com.beldaren.cmcccontacts.Activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 实现实位回调监听
 */
public class LCYellowPagesCityUI$MyLocationListener implements BDLocationListener {
	
	final LCYellowPagesCityUI activity;
	
	public LCYellowPagesCityUI$MyLocationListener(LCYellowPagesCityUI activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			String city = "定位城市=" + location.getCity();
			String district = "定位区县=" + location.getDistrict();
			String city1 = location.getCity();
			String district1 = location.getDistrict();
			if (activity.cityAdapter != null) {
				activity.cityAdapter.setLocation(district1, city1);
			} else {
				Log.e("LTT", "adapter为NULL");
			}
			activity.locationClient.stop();
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
