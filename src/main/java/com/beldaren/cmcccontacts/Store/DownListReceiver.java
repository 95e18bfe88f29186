/*
 * Routes three broadcasts to the download list screen. A new-task action passes the carried
 * AppInfo to addDownload, the over action finishes the screen, and a connectivity change runs a
 * FriendUtils network check.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.model.AppInfo;
import com.beldaren.friend.util.FriendUtils;

final class DownListReceiver extends BroadcastReceiver {
	final LCAppStoreDownListUI activity;
	DownListReceiver(LCAppStoreDownListUI activity){
		this.activity = activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
        // Each test calls equals on getAction, so every intent delivered here must carry an
        // action.
        if(intent.getAction().equals("com.beldaren.appstore.newTask")) {
        		this.activity.addDownload((AppInfo)intent.getSerializableExtra("APP"));
        }
        
		if(intent.getAction().equals("com.beldaren.appstore.over")) {
			this.activity.finish();
		}
		
		if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			FriendUtils.isNetworkAvailable(activity.context);
		}
    }
}
