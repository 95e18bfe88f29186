/*
 * Receives network and permission callbacks from the map SDK. A network state of 3 shows a fixed
 * long toast, while 2 and all other codes are ignored. Permission code 0 sets
 * LCApplication.instance.visible to true, and any other code sets it to false.
 */
package com.beldaren.cmcccontacts.App;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

final class MapEventListener implements MKGeneralListener {
	@Override
	public final void onGetNetworkState(int paramInt) {
		switch (paramInt) {
		default:
			return;
		case 2:
			return;
		case 3:
			Toast.makeText(LCApplication.instance, "输入正确的检索条件！",
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public final void onGetPermissionState(int paramInt) {
		if (paramInt != 0) {
			String str = "请在Application.java文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
					+ paramInt;
			LCApplication.instance.visible = false;
		} else {
			LCApplication.instance.visible = true;
		}
	}
}
