// Stand-in for Baidu map's MyLocationOverlay: keeps the device's LocationData; a tap on it calls
// dispatchTap(), and in FOLLOWING mode the map centre follows it. Nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	public enum LocationMode {
		NORMAL, FOLLOWING
	}

	private final MapView mapView;
	private LocationData data;
	private LocationMode mode = LocationMode.NORMAL;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
		follow();
	}

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
		follow();
	}

	/** The compass belongs to the renderer, which this stand-in leaves out. */
	public void enableCompass() {
	}

	protected boolean dispatchTap() {
		return false;
	}

	private GeoPoint point() {
		return new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
	}

	private void follow() {
		if (mode == LocationMode.FOLLOWING && data != null) {
			mapView.getController().setCenter(point());
		}
	}

	@Override
	boolean tap(GeoPoint point, int x, int y) {
		return data != null && mapView.isNear(point(), x, y) && dispatchTap();
	}
}
