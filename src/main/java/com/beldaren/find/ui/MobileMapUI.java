/*
 * Shows a map in one of two modes chosen by the _handleTag extra. Tag 9 displays a point and label
 * passed in extras. Tag 8 runs a location client that updates every second, follows the user and,
 * when the right header button is pressed, returns latitude, longitude and address with result
 * code 1. Each fix goes from MyLocationListener into the shared locationData and then to
 * showLocation, which centres the map and shows a bubble drawn from popView. Lifecycle calls are
 * forwarded to the map view.
 */
package com.beldaren.find.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MobileMapUI extends BaseThemeActivity implements OnClickListener {
	/**
	 * Shared by the location overlay, the bubble position and the returned result; it is created
	 * with the overlay in onCreate.
	 */
	LocationData locationData = null;
	public MyLocationListener locationListener = new MyLocationListener(this);
    LocationClient locationClient;
	LocationOverlay locationOverlay = null;	//定位图层
	PopupOverlay popupOverlay  = null;					//弹出泡泡图层
	View popView;										//泡泡view
	private MapController mapController = null;
	/**
	 * Becomes true only after a fix whose address is non-empty; the right button returns a result
	 * only while it is true.
	 */
	boolean located = false;							//是否已经定位
	private int handleTag;								//业务hand
	/**
	 * Address text from the most recent fix, returned under _location.
	 */
	String address;
	//按钮
	private Button leftButton, rightButton, requestButton;
	//标题
	private TextView titleView;
	//地图控件
	private LocationMapView mapView;
	//气泡文字提示
	private TextView popTextView;
	/**
	 * Makes the failure toast appear once per run of failed fixes; a successful showLocation sets
	 * it back to true.
	 */
	private boolean showFailureTip = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_map_location_ui);
		leftButton = (Button) super.findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) super.findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) super.findViewById(R.id.iphone_header_title);
		requestButton = (Button) super.findViewById(R.id.map_location_request_location);
		mapView = (LocationMapView) super.findViewById(R.id.map_location_mapview);
		mapController = mapView.getController();
		// Starts at zoom level 19.
		mapView.getController().setZoom(19);
		mapView.getController().enableClick(true);
        
        requestButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Inflated once and rendered to a bitmap each time the bubble is shown, so popTextView
        // must be updated before the capture.
        popView = LayoutInflater.from(this).inflate(R.layout.location_pop_view, null);
        popTextView = (TextView) popView.findViewById(R.id.location_pop_view_txt);
        MobileMapPopupListener popupListener = new MobileMapPopupListener(this);
        popupOverlay = new PopupOverlay(mapView,popupListener);
        mapView.setPopupOverlay(popupOverlay);

		Intent intent = getIntent();
		String title = intent.getStringExtra("_title");	//标题
		titleView.setText(title);
		
        locationOverlay = new LocationOverlay(this, mapView);
        locationData = new LocationData();
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        mapView.refresh();
		// A missing tag gives -1, which matches neither case, so the map shows no point and no
		// location client is created.
		handleTag = getIntent().getIntExtra("_handleTag", -1);
		switch (handleTag) {
		case 9:		//查看地点
			requestButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			String latitude = getIntent().getStringExtra("_latitude");
			String longitude = getIntent().getStringExtra("_longitude");
			// Both coordinate extras must be present and numeric; parseDouble throws otherwise.
			locationData.latitude = Double.parseDouble(latitude);
			locationData.longitude = Double.parseDouble(longitude);
			String location = getIntent().getStringExtra("_location");
			showLocation(location);
			break;
		case 8:	//发送地点
			rightButton.setText("确定");
			rightButton.setVisibility(View.VISIBLE);
			requestButton.setVisibility(View.VISIBLE);
			locationClient = new LocationClient(getApplicationContext());
    		locationClient.registerLocationListener(locationListener);	//注册监听函数
    		LocationClientOption option = new LocationClientOption();
    		option.setOpenGps(true);//打开gps
    		option.setCoorType("bd09ll");
    		// Updates every 1000 ms; each update goes through showLocation.
    		option.setScanSpan(1000);
    		option.setAddrType("all");//返回的定位结果包含地址信息
    		locationClient.setLocOption(option);
    		locationClient.start();
			break;
		}
		
	}
	
	/**
	 * An empty address shows a toast, at most once until a good fix resets the flag. Otherwise it
	 * moves the overlay and map to locationData, and any exception here closes the screen.
	 */
	final void showLocation(String _location) {
		if(TextUtils.isEmpty(_location)) {
			if(showFailureTip) {
				Toast.makeText(this, "一不小心定位失败了,请重新定位！", Toast.LENGTH_SHORT).show();
			}
			showFailureTip = false;
		}
		else {
			try {
				locationOverlay.setData(locationData);
				mapView.refresh();
				// GeoPoint takes integer microdegrees, so 39.9 degrees becomes 39900000; the cast
				// truncates the rest.
				mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
				locationOverlay.setLocationMode(LocationMode.FOLLOWING);
				// The bubble is recaptured only when the address text changes, so the one-second
				// updates do not redraw it each time.
				if(!_location.equals(popTextView.getText().toString())) {
            		popTextView.setText(_location);
            		popupOverlay.showPopup(ImageHelper.captureView(popView),
                			new GeoPoint((int)(locationData.latitude * 1e6), (int)(locationData.longitude * 1e6)),
                			8);
				}
				showFailureTip = true;
			}
			catch(Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.map_location_request_location:
			locationClient.requestLocation();
			Toast.makeText(this, "正在重新定位", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iphone_header_left_button:
			finish();
			break;
		case R.id.iphone_header_right_button:
			// The coordinates go back as doubles under _latitude and _longitude with result code
			// 1; without a usable fix a toast is shown and the screen stays open.
			if(located) {
				Intent intent = new Intent();
				intent.putExtra("_latitude", locationData.latitude);
				intent.putExtra("_longitude", locationData.longitude);
				intent.putExtra("_location", address);
				setResult(1, intent);
				finish();
			}
			else {
				Toast.makeText(this, "定位失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	@Override
	protected void onPause() {
		// The map view receives the same pause, resume, destroy and state calls as the activity.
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
		// The client exists only in tag 8 mode.
		if (locationClient != null)
			locationClient.stop();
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
	 * Overlay for the user's position; tapping the marker shows the bubble bitmap again at the
	 * current point, and returning true consumes the tap.
	 */
	public static class LocationOverlay extends MyLocationOverlay{	//定位覆盖层
		final MobileMapUI activity;

		public LocationOverlay(MobileMapUI ui, MapView mapView) {
			super(mapView);
			activity = ui;
		}

		@Override
		protected boolean dispatchTap() {
			activity.popupOverlay.showPopup(ImageHelper.captureView(activity.popView),
	    			new GeoPoint((int)(activity.locationData.latitude * 1e6), (int)(activity.locationData.longitude * 1e6)),
	    			8);
			return true;
		}
	}

	public static class MyLocationListener implements BDLocationListener {
		final MobileMapUI activity;

		public MyLocationListener(MobileMapUI ui) {
			activity = ui;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix clears located, so the right button refuses to return a result.
			if(location == null) {
				activity.located = false;
			}
			else {
				activity.locationData.latitude = location.getLatitude();
				activity.locationData.longitude = location.getLongitude();
				activity.locationData.accuracy = location.getRadius();
				activity.locationData.direction = location.getDerect();
				activity.address = location.getAddrStr();
				activity.showLocation(activity.address);
				// located is set after showLocation and depends only on the address being
				// non-empty, not on the coordinates.
				activity.located = activity.address != null && activity.address.length() > 0;
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			if(location == null){
				activity.located = false;
			}
		}
	}
}
