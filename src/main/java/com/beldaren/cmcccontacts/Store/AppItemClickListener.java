/*
 * Handles a click on one row of a category list, taking the app from the adapter's items at the
 * row position fixed when the listener was built.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.model.AppInfo;

import java.io.Serializable;

final class AppItemClickListener implements View.OnClickListener {
	final ClassificationAdapter owner;
	private final int position;
	/**
	 * Holds the install state seen when the row was bound, while the version comparison below runs
	 * at click time.
	 */
	private final boolean installed;
	
	AppItemClickListener(ClassificationAdapter owner, boolean installed, int position) {
		this.owner = owner;
		this.installed = installed;
		this.position = position;
	}
	
	public final void onClick(View v) {

		// A row starts a download when its app is not installed or is older than the store's
		// version (the row shows 更新); otherwise it launches the installed app.
		AppInfo app = (AppInfo) owner.items.get(position);
		if(!installed || InstalledAppsHelper.getVersionCode(owner.fragment.getActivity(), app.getLink()) < app.getProgress()){
			
			Intent intent = new Intent(owner.fragment.getActivity(), LCAppStoreDownListUI.class);
			
	
			intent.putExtra("APP", (Serializable) owner.items.get(position));
			
			owner.fragment.startActivity(intent);
			
	
			// DownListReceiver handles this action by passing the carried app to the download
			// screen's addDownload.
			Intent newTask= new Intent("com.beldaren.appstore.newTask");
			newTask.putExtra("APP", (Serializable) owner.items.get(position));
			owner.fragment.getActivity().sendBroadcast(newTask);
			
			owner.fragment.requestDownload((AppInfo) owner.items.get(position));

		}
		else{
			// The app's link serves as its package name when building the launch intent.
			Intent intent =DensityUtil.getLaunchIntent(owner.fragment.getActivity(), ((AppInfo)owner.items.get(position)).getLink());
			owner.fragment.startActivity(intent);
		}
	}
}
