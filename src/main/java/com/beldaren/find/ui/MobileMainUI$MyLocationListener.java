package com.beldaren.find.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldaren.find.util.ShopApi;
import com.beldaren.find.model.ItemInfo;

/**
 * Receives the first fix, loads the area data for it, requests page 1 of shops and then stops
 * further updates.
 */
public class MobileMainUI$MyLocationListener implements BDLocationListener{
	final MobileMainUI activity;
	
	public MobileMainUI$MyLocationListener(MobileMainUI ui) {
		activity = ui;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location != null) {
			// loadingDialog is created in onCreate before the client starts, so it exists by the
			// time this runs.
			activity.loadingDialog.setMessage("正在获取附近商家");
			// 获得当前定位的经度
			activity.longitude = location.getLongitude() + "";
			// 获得当前定位的纬度
			activity.latitude = location.getLatitude() + "";
			String province = location.getProvince();
			String city = location.getCity();
			// Drops the last character of the province and city names before they are used as
			// lookup keys; a fix without a name is skipped and updates continue.
			if(province == null || province.isEmpty() || city == null || city.isEmpty()) {
				return;
			}
			activity.currentProvince = province.substring(0, province.length() - 1);
			activity.currentCity = city.substring(0, city.length() - 1);
			activity.provinces = MobileMainUI.areaDataManager.copyAndOpen();
			activity.areaId = MobileMainUI.areaDataManager.getAreaCode(activity.currentCity);
			// The city wheel is seeded with the children of the first province in the list, not
			// the located one.
			activity.cities = MobileMainUI.areaDataManager.getChildAreas(((ItemInfo)activity.provinces.get(0)).getAddress());
			ShopApi.searchNearbyShops(activity.pageNumber+"", activity.areaId, activity.longitude, activity.latitude, "", "", activity);
			// The picker must be built after provinces and cities are assigned, because it copies
			// those lists into the wheel adapters.
			MobileMainUI.initAreaPicker(activity);
			MobileMainUI.locationClient.stop();	//获取了定位请求，再取消
		}
	}
	
	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
