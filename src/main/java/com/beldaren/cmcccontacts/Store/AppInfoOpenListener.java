/*
 * On click, either queues a download of the detail screen's app or launches it, depending on the
 * activity's installed and updateAvailable flags.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class AppInfoOpenListener implements View.OnClickListener {

	final LCAppStoreAppInfoUI activity;
	
	AppInfoOpenListener(LCAppStoreAppInfoUI activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// An app that is missing or has an update opens the download list, broadcasts the new
		// task, requests the download and closes this screen; otherwise the installed package is
		// launched.
		if(activity.updateAvailable||(!activity.installed)){
			
			Intent intent = new Intent(activity, LCAppStoreDownListUI.class);
			intent.putExtra("APP", this.activity.app);
			this.activity.startActivity(intent);
	
			Intent newTask= new Intent("com.beldaren.appstore.newTask");
			newTask.putExtra("APP", this.activity.app);
			this.activity.sendBroadcast(newTask);
			
			activity.requestDownload(this.activity.app);
			activity.finish();

		}
		else{
			Intent intent =DensityUtil.getLaunchIntent(activity, this.activity.app.getLink());
			activity.startActivity(intent);
		}
	}
}
