// Stand-in for Baidu map's ItemizedOverlay: keeps its items; a tap on an item's point calls
// onTap(index), any other tap onTap(point, mapView). Markers are not drawn.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	protected MapView mMapView;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		mMapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void addItem(List<OverlayItem> list) {
		items.addAll(list);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return new ArrayList<OverlayItem>(items);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public void updateItem(OverlayItem item) {
		mMapView.invalidate();
	}

	public void removeAll() {
		items.clear();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	@Override
	boolean tap(GeoPoint point, int x, int y) {
		for (int i = 0; i < items.size(); i++) {
			if (mMapView.isNear(items.get(i).getPoint(), x, y)) {
				return onTap(i);
			}
		}
		return onTap(point, mMapView);
	}
}
