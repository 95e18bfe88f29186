// Stand-in for Baidu map's BMapManager, the map engine. The engine is not rebuilt: there is no
// key to check, so init always succeeds and sends no events.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
