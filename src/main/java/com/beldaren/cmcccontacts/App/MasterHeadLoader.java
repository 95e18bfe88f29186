/*
 * Runnable that refreshes the owner's avatar. It fetches the user's info from WebApi, takes the
 * "pic" file name from the returned map, and downloads that image into the app's private master
 * directory. It then records the name in the MasterHeadName setting and broadcasts the
 * update_master_header action. Any failure, whether a non-success title, a missing map or pic, or
 * a failed download, ends the run silently with nothing saved or broadcast.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.HashMap;

final class MasterHeadLoader implements Runnable {
	public final void run() {
		String str1 = Settings.getSetting("UserName");
		ValueBundle localValueBundle1 = WebApi.fetchMyInfo();
		String str3 = localValueBundle1.getTitle();
		if (!str3.equals("success")) {
			String str4 = "拉取主人头像失败" + localValueBundle1.getKey();
			return;
		}
		HashMap localHashMap = localValueBundle1.getMap();
		if (localHashMap == null)
			return;
		Object localObject = localHashMap.get("pic");
		if (localObject == null)
			return;
		String str6 = localObject.toString();
		str3 = "http://images.example/uploadhead/" + str6;
		String str7 = "/data/data/com.beldaren.cmcccontacts/master/";
		boolean bool = WebApi.downloadFile(str3, str6, str7, true);
		if (!bool)
			return;
		// The setting is committed before the broadcast so that receivers reading MasterHeadName
		// see the new file name.
		Settings.setSetting("MasterHeadName", str6);
		Settings.commit();
		Context localContext = LCApplication.appContext;
		String str9 = "com.beldaren.legendcontact.action.update_master_header";
		Intent localIntent = new Intent(str9);
		localContext.sendBroadcast(localIntent);
	}
}
