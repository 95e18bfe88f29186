// Stand-in for Baidu map's MapView. The map renderer is not rebuilt: this plain View keeps its
// controller's centre and zoom, its overlays and popup, and hands each tap to the overlay under it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private static final int TAP_RADIUS_DP = 24;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	PopupOverlay popup;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/** Zoom buttons belong to the renderer, which this stand-in leaves out. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("map_latitude", controller.center.getLatitudeE6());
		outState.putInt("map_longitude", controller.center.getLongitudeE6());
		outState.putFloat("map_zoom", controller.zoom);
	}

	public void onRestoreInstanceState(Bundle savedState) {
		if (savedState.containsKey("map_zoom")) {
			controller.setZoom(savedState.getFloat("map_zoom"));
			controller.setCenter(new GeoPoint(savedState.getInt("map_latitude"),
					savedState.getInt("map_longitude")));
		}
	}

	/** Pixels per microdegree: the world is 256 pixels wide at zoom 0 and doubles each level. */
	private double scale() {
		// A flat linear projection, not Baidu's Mercator, so points far from the centre land on
		// other pixels than on the real map.
		return 256 * Math.pow(2, controller.zoom) / 360e6;
	}

	Point toPixels(GeoPoint point) {
		double scale = scale();
		return new Point(
				getWidth() / 2 + (int) ((point.getLongitudeE6() - controller.center.getLongitudeE6()) * scale),
				getHeight() / 2 - (int) ((point.getLatitudeE6() - controller.center.getLatitudeE6()) * scale));
	}

	boolean isNear(GeoPoint point, int x, int y) {
		Point at = toPixels(point);
		float radius = TAP_RADIUS_DP * getResources().getDisplayMetrics().density;
		return Math.abs(at.x - x) <= radius && Math.abs(at.y - y) <= radius;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift is read, as a tap at its point; unlike Baidu's MapView, drags and
		// pinches neither pan nor zoom the map here.
		if (event.getAction() == MotionEvent.ACTION_UP && controller.clickable) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			double scale = scale();
			GeoPoint point = new GeoPoint(
					controller.center.getLatitudeE6() - (int) ((y - getHeight() / 2) / scale),
					controller.center.getLongitudeE6() + (int) ((x - getWidth() / 2) / scale));
			if (popup != null && popup.tap(point, x, y)) {
				return true;
			}
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(point, x, y)) {
					return true;
				}
			}
		}
		return true;
	}
}
