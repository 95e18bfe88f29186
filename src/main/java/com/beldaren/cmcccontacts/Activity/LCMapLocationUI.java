/*
 * Shows a Baidu map in one of two modes picked by the integer "_handleTag" extra. Mode 8 starts
 * the location client and lets the user confirm the current fix, which is returned as result code
 * 1. Mode 9 only displays a point and an address passed in as extras. In mode 8 each fix reaches
 * MyLocationListener, which writes it into the shared locationData and address fields and calls
 * showLocation to recenter the map and refresh the address bubble. LocationOverlay reopens that
 * bubble on tap from the same locationData, and lifecycle and state-saving calls are forwarded to
 * the map view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.LocationMapView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LCMapLocationUI extends BaseThemeActivity
implements View.OnClickListener {

	private Button leftButton, rightButton, requestLocationButton;
	private TextView titleView;
	private LocationMapView mapView;
	/**
	 * 图层覆盖
	 */
	LocationOverlay locationOverlay = null;
	// 弹出泡泡图层
	PopupOverlay popupOverlay = null;
	private TextView popTextView;
	View popView = null;

	private int handleTag;
	private double latitude, longitude;
	String address;
	/**
	 * 定位相关
	 */
	LocationClient locationClient;
	LocationData locationData = null;
	/**
	 * Built during field initialisation with this activity, so it already exists when mode 8
	 * registers it in onCreate.
	 */
	public MyLocationListener locationListener = new MyLocationListener(this);

	private MapController mapController = null;
	/**
	 * Set true by the listener for any non-null fix, even one whose address is empty, and false
	 * for a null one; the confirm button returns a result only while it is true.
	 */
	boolean locationReceived = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_map_location_ui);

		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);

		requestLocationButton = (Button) findViewById(R.id.map_location_request_location);
		mapView = (LocationMapView) findViewById(R.id.map_location_mapview);

		mapController = mapView.getController();
		mapView.getController().setZoom(19);
		mapView.getController().enableClick(true);

		requestLocationButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		popView = LayoutInflater.from(this)
				.inflate(R.layout.location_pop_view, null);
		popTextView = (TextView) popView
				.findViewById(R.id.location_pop_view_txt);
		MapPopupClickListener popListener = new MapPopupClickListener(this);
		// The bubble is drawn from a bitmap captured from popView, so popView must be inflated
		// before any showPopup call.
		popupOverlay = new PopupOverlay(mapView, popListener);
		mapView.setPopupOverlay(popupOverlay);

		String title = getIntent().getStringExtra("_title");
		titleView.setText(title);

		/**
		 * 创建自定义图层
		 */
		locationOverlay = new LocationOverlay(this, mapView);
		// One LocationData instance is shared by the overlay, the listener, the tap handler and
		// the result intent; its fields are changed in place and showLocation re-sets it on the
		// overlay before each refresh.
		locationData = new LocationData();
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();

		// A missing extra yields -1, which matches neither case, so no location client is created
		// and locationClient stays null.
		handleTag = getIntent().getIntExtra("_handleTag", -1);
		switch (handleTag) {
		case 8:
			rightButton.setText("确定");
			rightButton.setVisibility(View.VISIBLE);
			requestLocationButton.setVisibility(View.VISIBLE);

			/**
			 * 定位SDK监听函数
			 */

			locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			locationClient.registerLocationListener(locationListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Asks for repeated fixes (scan span 1000) and for address data, which the listener
			// reads through getAddrStr and passes to showLocation.
			option.setScanSpan(1000);
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.start();

			break;
		case 9:
			requestLocationButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			// The coordinates default to 0 when the caller omits them.
			latitude = getIntent().getDoubleExtra("_latitude", 0);
			longitude = getIntent().getDoubleExtra("_longitude", 0);
			locationData.latitude = latitude;
			locationData.longitude = longitude;
			String addressStr = getIntent().getStringExtra("_location");
			showLocation(addressStr);
			break;
		}

	}

	/**
	 * 显示地址
	 */
	final void showLocation(final String location) {
		// An empty address counts as a failure: the toast shows once, then showFailureToast stays
		// false until a non-empty address sets it back, so repeated failed fixes don't each raise
		// a toast.
		if (TextUtils.isEmpty(location)) {
			if (showFailureToast)
				Toast.makeText(this, "一不小心定位失败了,请重新定位！",
						Toast.LENGTH_SHORT)
						.show();
			showFailureToast = false;
		} else {
			try {
				locationOverlay.setData(locationData);
				mapView.refresh();
				// GeoPoint takes integer microdegrees, so a latitude of 30.5 becomes (int)
				// 30500000.0 = 30500000, and the cast drops any remaining fraction.
				mapController.animateTo(new GeoPoint(
						(int) (locationData.latitude * 1e6),
						(int) (locationData.longitude * 1e6)));
				locationOverlay
						.setLocationMode(LocationMode.FOLLOWING);
				// The bubble is recaptured and shown only when the address text changes, so a fix
				// with an unchanged address just pans the map.
				if (!location.equals(popTextView.getText().toString())) {
					popTextView.setText(location);
					popupOverlay.showPopup(ImageHelper.captureView(popView),
							new GeoPoint((int) (locationData.latitude * 1e6),
									(int) (locationData.longitude * 1e6)), 8);
				}
				showFailureToast = true;
			} catch (Exception e) {
				// Any exception while updating the map finishes the activity.
				e.printStackTrace();
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_button:
			// The result carries whatever locationData and address hold at the moment of the tap,
			// meaning the latest fix delivered.
			if (locationReceived) {
				Intent intent = new Intent();
				intent.putExtra("_latitude", locationData.latitude);
				intent.putExtra("_longitude", locationData.longitude);
				intent.putExtra("_location", address);
				setResult(1, intent);
				finish();
			} else {
				Toast.makeText(this, "定位失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.map_location_request_location:
			// locationClient exists only in mode 8, which is the mode that makes this button
			// visible.
			locationClient.requestLocation();
			Toast.makeText(this, "正在重新定位", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is created only in mode 8, hence the null check.
		if (locationClient != null) {
			// 退出时销毁定位
			locationClient.stop();
		}

		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Starts true so that the first failure is reported.
	 */
	private boolean showFailureToast = true;

	/**
	 * 继承MyLocationOverlay重写dispatchTap实现点击处理
	 */
	public static class LocationOverlay extends MyLocationOverlay {
		/**
		 * A static nested class holds no implicit outer reference, so the activity is passed in to
		 * reach its popup and location fields.
		 */
		final LCMapLocationUI activity;

		public LocationOverlay(LCMapLocationUI activity,
				MapView mapView) {
			super(mapView);
			this.activity = activity;
		}

		@Override
		protected boolean dispatchTap() {
			// 处理点击事件,弹出泡泡
			activity.popupOverlay.showPopup(ImageHelper
					.captureView(activity.popView), new GeoPoint(
					(int) (activity.locationData.latitude * 1e6),
					(int) (activity.locationData.longitude * 1e6)), 8);
			// Returning true consumes the tap after reshowing the bubble at the point held in the
			// latest locationData.
			return true;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public static class MyLocationListener implements
	BDLocationListener {
	final LCMapLocationUI activity;

	public MyLocationListener(LCMapLocationUI activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// A null fix clears the flag but leaves the map and the stored coordinates as they
			// were.
			activity.locationReceived = false;
		} else {
			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			activity.locationData.accuracy = location.getRadius();
			activity.locationData.direction = location.getDerect();
			// An empty address still reaches showLocation, which treats it as a failure, and the
			// flag below is set true anyway.
			activity.address = location.getAddrStr();
			activity.showLocation(activity.address);
			activity.locationReceived = true;
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		// Only a null POI result has an effect, clearing locationReceived; a non-null one is
		// ignored.
		if (poiLocation == null) {
			activity.locationReceived = false;
			return;
		}
	}
	}
}
