// Stand-in for Baidu location's BDLocation: one fix from Android's LocationManager, with the
// address the platform Geocoder found for it (null fields when none was asked for or found).
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {
	private final Location fix;
	private final Address address;

	BDLocation(Location fix, Address address) {
		this.fix = fix;
		this.address = address;
	}

	public double getLatitude() {
		return fix.getLatitude();
	}

	public double getLongitude() {
		return fix.getLongitude();
	}

	public float getRadius() {
		return fix.getAccuracy();
	}

	public float getDerect() {
		return fix.getBearing();
	}

	public String getAddrStr() {
		return address == null ? null : address.getAddressLine(0);
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getDistrict() {
		return address == null ? null : address.getSubLocality();
	}
}
