/*
 * Shows the shops passed in the "result" extra as markers on a map centred on the passed
 * coordinates. Each hall in the parsed list becomes one overlay item in list order, so a tap index
 * from MyOverlay also indexes hallList. Tapping a marker highlights it, restores the previous one
 * and fills the bubble from the hall's getEmail and getId values. It also records the hall in
 * selectedHall, which HallPopupClickListener sends on to YellowDetaileUI when the bubble is
 * tapped. A tap elsewhere hides the bubble.
 */
package com.beldaren.find.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.find.util.ShopJsonParser;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.HallInfo;

import java.util.ArrayList;
import java.util.List;

public class YellowMapOverlayUI extends BaseThemeActivity {

	private MapView mapView = null;
	private TextView backButton;
	// 加载搜索结果
	private GroupInfo mapResult;
	List hallList;
	private Intent intent;
	private String latitude, longitude;
	String provinceId, cityId, flag;
	HallInfo selectedHall;
	private MapController mapController = null;
	MyOverlay hallOverlay = null;
	PopupOverlay popupOverlay = null;
	private ArrayList allItems = null;
	View popupView = null;
	TextView bubbleTitleView = null;
	TextView bubbleTextView = null;
	/**
	 * Null until the first marker tap, so that tap has no earlier marker to reset.
	 */
	OverlayItem selectedItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_map_overlay_ui);
		mapView = (MapView) findViewById(R.id.bmapView);
		backButton = (TextView) findViewById(R.id.found_hall_back);
		backButton.setOnClickListener(new BackClickListener(this));
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(16);
		mapView.setBuiltInZoomControls(true);
		intent = getIntent();
		mapResult = ShopJsonParser.parseShops(intent
				.getStringExtra("result"));
		hallList = mapResult.getItems();
		// The keys are spelled as YellowMainUI puts them. If no fix had arrived there, these are
		// empty strings, and parseDouble at the centring step throws NumberFormatException.
		latitude = intent.getStringExtra("latItude");
		longitude = intent.getStringExtra("longItude");
		provinceId = intent.getStringExtra("provinceId");
		cityId = intent.getStringExtra("cityId");
		// YellowMainUI puts no "flag" extra, so this is null when the screen is launched from
		// there; HallPopupClickListener passes it on unchanged.
		flag = intent.getStringExtra("flag");
		hallOverlay = new MyOverlay(this, getResources().getDrawable(R.drawable.site), mapView);
		int locationCount = hallList.size();
		for (int i = 0; i < locationCount; i++) {
			// Latitude is stored in the website field and longitude in remark; both are scaled by
			// 1E6 to integer microdegrees, for example 116.4 becomes 116400000.
			String hallLatitude = ((HallInfo) hallList.get(i)).getWebsite();
			String hallLongitude = ((HallInfo) hallList.get(i)).getRemark();
			// The getPhone value becomes the item title and is also what HallPopupClickListener
			// sends as hallId.
			String hallId = ((HallInfo) this.hallList.get(i)).getPhone();
			// GeoPoint takes latitude first; a non-numeric field throws NumberFormatException.
			OverlayItem item = new OverlayItem(new GeoPoint((int) (Double
					.parseDouble(hallLatitude) * 1E6),
					(int) (Double.parseDouble(hallLongitude) * 1E6)), hallId, "");
			// Hall 0 starts with site2, the same drawable onTap uses for the tapped marker, while
			// the other halls use site.
			if (i == 0) {
				item.setMarker(getResources().getDrawable(R.drawable.site2));  // 设置标注
			}  else {
				item.setMarker(getResources().getDrawable(R.drawable.site));  // 设置标注
			}
			hallOverlay.addItem(item);
		}
		// A copy of the items is kept so resetOverlay can add them back after clearOverlay empties
		// the overlay.
		allItems = new ArrayList<>();
		allItems.addAll(hallOverlay.getAllItem());
		mapView.getOverlays().add(hallOverlay);
		mapView.refresh();
		popupView = getLayoutInflater().inflate(
				R.layout.activity_hall_map_custom_ui, null);
		bubbleTitleView = (TextView) popupView
				.findViewById(R.id.map_bubbleTitle);
		bubbleTextView = (TextView) popupView.findViewById(R.id.map_bubbleText);
		HallPopupClickListener listener = new HallPopupClickListener(this);
		// The bubble is shown only from onTap, after selectedHall has been set, so this listener
		// always has a hall to open.
		popupOverlay = new PopupOverlay(mapView, listener);
		// The starting centre puts latitude first, as the markers above do.
		GeoPoint startingPoint = new GeoPoint((int) (Double.parseDouble(latitude) * 1E6),(int) (Double.parseDouble(longitude) * 1E6));
		mapController.setCenter(startingPoint);
	}

	public void clearOverlay(View view) {
		hallOverlay.removeAll();
		mapView.refresh();
	}

	public void resetOverlay(View view) {
		clearOverlay(null);
		hallOverlay.addItem(allItems);
		mapView.refresh();
	}

	@Override
	protected void onPause() {
		// The map view follows the activity's pause, resume and destroy through these forwarded
		// calls.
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
		mapView.destroy();
		super.onDestroy();
	}

	// 保存地图状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	// 恢复地图状态
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	// 配置marker
	public static class MyOverlay extends ItemizedOverlay {
		final YellowMapOverlayUI owner;

		public MyOverlay(final YellowMapOverlayUI owner, Drawable defaultMarker,
				MapView mapView) {
			super(defaultMarker, mapView);
			this.owner = owner;
		}

		@Override
		public boolean onTap(int index) {
			// 在此处理item点击事件
			if (this.owner.selectedItem != null) {
				// The previously tapped marker goes back to the plain site drawable before the new
				// one is highlighted, so it loses its highlight when another marker is tapped.
				owner.selectedItem.setMarker(owner.getResources().getDrawable(
						R.drawable.site));
				owner.hallOverlay.updateItem(owner.selectedItem);
				mMapView.refresh();
			}
			OverlayItem item = getItem(index);
			owner.selectedItem = item;
			owner.selectedItem.setMarker(owner.getResources().getDrawable(
					R.drawable.site2));
			owner.hallOverlay.updateItem(owner.selectedItem);
			mMapView.refresh();
			owner.selectedHall = (HallInfo) owner.hallList
					.get(index);
			owner.bubbleTitleView.setText(owner.selectedHall.getEmail());
			owner.bubbleTextView.setText( "\u5730\u5740:" + owner.selectedHall.getId());
			owner.popupOverlay.showPopup(owner.popupView,
					item.getPoint(), 55);
			// Returning true marks the tap as handled by this overlay.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap on the map itself hides the bubble, and returning false leaves the tap
			// unconsumed.
			if (owner.popupOverlay != null) {
				owner.popupOverlay.hidePop();
			}
			return false;
		}
	}
}
