// Stand-in for Baidu map's MKGeneralListener: the map engine's network and key events.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
