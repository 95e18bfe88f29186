// Stand-in for Baidu map's PopupOverlay: one popup shown above a map point; a tap inside it is
// reported to the PopupClickListener. The popup is not drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private GeoPoint point;
	private int yOffset;
	private int width;
	private int height;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.popup = this;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		show(bitmap.getWidth(), bitmap.getHeight(), point, yOffset);
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		show(view.getMeasuredWidth(), view.getMeasuredHeight(), point, yOffset);
	}

	public void hidePop() {
		point = null;
		mapView.invalidate();
	}

	private void show(int width, int height, GeoPoint point, int yOffset) {
		this.width = width;
		this.height = height;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}

	@Override
	boolean tap(GeoPoint tapped, int x, int y) {
		if (point == null) {
			return false;
		}
		Point at = mapView.toPixels(point);
		int bottom = at.y - yOffset;
		if (Math.abs(x - at.x) > width / 2 || y > bottom || y < bottom - height) {
			return false;
		}
		// Always index 0: this stub shows one piece, while Baidu's popup can show several bitmaps
		// and reports which was tapped.
		listener.onClickedPopup(0);
		return true;
	}
}
