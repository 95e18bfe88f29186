// Stand-in for Baidu map's Overlay: the base of what a MapView holds in getOverlays().
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {
	/** Offers a tap at pixel (x, y), over point on the map; true when this overlay takes it. */
	boolean tap(GeoPoint point, int x, int y) {
		return false;
	}
}
