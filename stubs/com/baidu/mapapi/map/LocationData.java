// Stand-in for Baidu map's LocationData: the position that MyLocationOverlay marks.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
