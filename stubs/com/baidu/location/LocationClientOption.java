// Stand-in for Baidu location's LocationClientOption: which providers LocationClient uses, how
// often it asks for fixes and whether it looks up their address.
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	boolean openGps;
	int scanSpan;
	boolean withAddress;
	int priority;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	/** Fixes are reported in the device's own coordinates, whatever the type asked for. */
	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setAddrType(String type) {
		withAddress = "all".equals(type);
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
