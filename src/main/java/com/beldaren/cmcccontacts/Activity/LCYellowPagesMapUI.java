/*
 * Shows a map in one of two modes chosen by the "_handleTag" extra. In mode 8 it starts a location
 * client with a 1000 ms scan span. Each fix is written into the shared locationData and address,
 * and showAddress pans the map and updates the popup. The confirm button returns coordinates and
 * address with result code 1, but only after a fix has arrived. In mode 9 it shows the coordinates
 * and address passed in the intent and starts no client. Lifecycle calls are forwarded to the map
 * view. locationData is read by the overlay, the listener and showAddress alike.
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

public class LCYellowPagesMapUI extends BaseThemeActivity implements
		View.OnClickListener {

	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	LocationClient locationClient;
	/**
	 * MapView 是地图主控间
	 */
	private LocationMapView mapView;
	private Button requestButton;
	View popupView;
	private TextView popupText;

	LocationData locationData = null;
	/**
	 * Created with the activity but registered with a client only in mode 8.
	 */
	public MyLocationListener locationListener = new MyLocationListener(this);
	LocationOverlay locationOverlay = null;
	PopupOverlay popupOverlay = null;
	private MapController mapController = null;
	/**
	 * -1 when the extra is missing. No case matches then, so the map shows without data and
	 * without a location client.
	 */
	private int requestTag;
	private double latitude;
	private double longitude;
	/**
	 * Set true after every non-null fix and false after a null one. The confirm button is accepted
	 * only while it is true.
	 */
	boolean locationReady = false;
	/**
	 * Limits the failure toast to the first of a run of empty addresses. For the sequence empty,
	 * empty, non-empty, empty, toasts appear on the first and fourth calls only, because a
	 * successful display sets it back to true.
	 */
	private boolean showFailureToast = true;
	String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_map_location_ui);
		this.leftButton = ((Button) findViewById(R.id.iphone_header_left_button));
		this.rightButton = ((Button) findViewById(R.id.iphone_header_right_button));
		this.titleText = ((TextView) findViewById(R.id.iphone_header_title));

		this.requestButton = ((Button) findViewById(R.id.map_location_request_location));
		// 获取地图控制器
		this.mapView = ((LocationMapView) findViewById(R.id.map_location_mapview));
		this.mapController = this.mapView.getController();
		// 19 is the zoom level the map starts at.
		this.mapView.getController().setZoom(19.0F);
		this.mapView.getController().enableClick(true);
		this.requestButton.setOnClickListener(this);
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		popupView = LayoutInflater.from(this).inflate(
				R.layout.location_pop_view, null);
		popupText = (TextView) popupView
				.findViewById(R.id.location_pop_view_txt);
		MapPopupClickListener2 listener = new MapPopupClickListener2(this);
		popupOverlay = new PopupOverlay(mapView, listener);
		mapView.setPopupOverlay(popupOverlay);
		String title = getIntent().getStringExtra("_title");
		this.titleText.setText(title);// 设置标题
		// The overlay is created first and receives the new locationData at the next step. Both
		// listener and showAddress later mutate that same object.
		locationOverlay = new LocationOverlay(this, this.mapView);
		// 定位图层设置定位数据
		locationData = new LocationData();
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		mapView.refresh();

		this.requestTag = getIntent().getIntExtra("_handleTag", -1);
		switch (this.requestTag) {
		case 8:
			rightButton.setText("确定");
			this.rightButton.setVisibility(View.VISIBLE);
			this.requestButton.setVisibility(View.VISIBLE);
			locationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
			locationClient.registerLocationListener(locationListener); // 注册监听函数

			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Unlike the city screen, fixes keep arriving every 1000 ms, and each one calls
			// showAddress, until onDestroy stops the client.
			option.setScanSpan(1000);
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.start();

			break;
		case 9:
			this.requestButton.setVisibility(View.GONE);
			this.rightButton.setVisibility(View.GONE);
			// Missing coordinates default to 0.
			this.latitude = getIntent().getDoubleExtra("_latitude", 0);
			this.longitude = getIntent().getDoubleExtra("_longitude", 0);
			// The coordinates are stored before showAddress runs, because showAddress reads them
			// from locationData.
			locationData.latitude = latitude;
			locationData.longitude = longitude;
			// This local shadows the address field, so the field stays null in this mode. Only the
			// confirm button reads that field, and it is hidden above.
			String address = getIntent().getStringExtra("_location");
			showAddress(address);
			break;
		}
	}

	final void showAddress(String msg) {
		// isEmpty treats both null and "" as a failed location.
		if (TextUtils.isEmpty(msg)) {
			if (showFailureToast) {
				Toast.makeText(this, "一不小心定位失败了,请重新定位！", Toast.LENGTH_SHORT).show();
			}
			showFailureToast = false;
		} else {
			// GeoPoint takes integer microdegrees: each coordinate is multiplied by 1e6 and
			// truncated, so latitude 39.915 becomes 39915000.
			try {
				// 定位图层显示定位位置
				locationOverlay.setData(locationData);
				// 地图更新
				mapView.refresh();
				// 动画移动
				mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6),
						(int) (locationData.longitude * 1e6)));
				// 定位跟随模式
				locationOverlay
						.setLocationMode(LocationMode.FOLLOWING);
				// The popup is re-captured and shown only when the text changes, so repeated fixes
				// with the same address do not redraw it, while the map still pans on each fix.
				if (!msg.equals(this.popupText.getText().toString())) {
					this.popupText.setText(msg);
					popupOverlay.showPopup(
							ImageHelper.captureView(this.popupView),
							new GeoPoint((int) (locationData.latitude * 1e6),
									(int) (locationData.longitude * 1e6)), 8);
				}
			
				// A successful display re-arms the failure toast for the next empty address.
				showFailureToast = true;
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while updating the map closes the screen.
				finish();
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
			if (locationReady) {// 确保获取到定位信息
				Intent intent = new Intent();
				intent.putExtra("_latitude", locationData.latitude);
				intent.putExtra("_longitude", locationData.longitude);
				intent.putExtra("_location", address);
				// Result code 1 carries latitude, longitude and address under the same extra keys
				// that mode 9 reads.
				setResult(1, intent);
				finish();
			} else {
				Toast.makeText(this, "定位失败，请重试！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.map_location_request_location:
			// locationClient is created only in mode 8, and mode 9 hides this button.
			locationClient.requestLocation();
			Toast.makeText(this, "正在重新定位", Toast.LENGTH_SHORT).show();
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
		// Null in mode 9 and for an unknown tag, where no client was created.
		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();// 退出时销毁定位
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
	 * 定位图层
	 */

	public static class LocationOverlay extends MyLocationOverlay {

		final LCYellowPagesMapUI activity;

		public LocationOverlay(LCYellowPagesMapUI activity1, MapView mapView) {
			super(mapView);
			activity = activity1;
		}

		@Override
		protected boolean dispatchTap() {
			// 处理点击事件
			activity.popupOverlay.showPopup(ImageHelper
					.captureView(activity.popupView), new GeoPoint(
					(int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)), 8);
			// Returning true consumes the tap after the popup is shown again at the current
			// locationData position.
			return true;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public static class MyLocationListener implements BDLocationListener {

		final LCYellowPagesMapUI activity;

		public MyLocationListener(LCYellowPagesMapUI activity1) {
			super();
			activity = activity1;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix withdraws readiness, so confirm is refused until the next valid fix.
			if (location == null) {
				activity.locationReady = false;
				return;
			}
			// The data fields are filled before showAddress reads them, and readiness is set only
			// after the display step.
			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可(非必需)
			activity.locationData.accuracy = location.getRadius();
			// 此处可以设置locData的方向信息（非必需）
			activity.locationData.direction = location.getDerect();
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
}
