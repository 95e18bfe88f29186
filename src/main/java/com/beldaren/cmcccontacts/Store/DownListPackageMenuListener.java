/*
 * Handles the long-press menu for a download list entry whose package is installed. It offers four
 * choices by index: launch the app, open its system app details page, uninstall it, or delete its
 * download record. Every choice ends by dismissing the activity's dialog.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class DownListPackageMenuListener implements AdapterView.OnItemClickListener {

	final DownListItemLongClickListener listener;
	private final String packageName;
	private final int position;
	DownListPackageMenuListener(DownListItemLongClickListener listener,
			String packageName, int position) {
		super();
		this.listener = listener;
		this.packageName = packageName;
		this.position = position;
	}

	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {

		if(index == 0){
			Intent intent =DensityUtil.getLaunchIntent(listener.activity, this.packageName);
			listener.activity.startActivity(intent);
			listener.activity.dialog.dismiss();
		}
		
		if(index == 1){
			Intent intent = new Intent();  
		    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
		    // The details settings screen is addressed with the package scheme and the package
		    // name as the scheme-specific part.
		    Uri uri = Uri.fromParts("package", this.packageName, null);  
		    intent.setData(uri);  
			listener.activity.startActivity(intent);
			listener.activity.dialog.dismiss();
		}
		if(index == 2){
			Uri packageURI = Uri.parse("package:"+this.packageName);  
			Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
			// NEW_TASK starts the system uninstall screen in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			listener.activity.startActivity(intent);
			listener.activity.dialog.dismiss();
		}
		if(index == 3){
			listener.activity.downloadStore.deleteByPack(this.packageName);
			// position is the row index captured at the long press, so it removes the pressed row
			// only if finishedList has not changed since then.
			listener.activity.finishedList.remove(position);
			if(listener.activity.finishedList.size() == 0){
				listener.activity.emptyView2.setVisibility(View.VISIBLE);
			}
			listener.activity.adapter.setItems(listener.activity.finishedList);
			listener.activity.adapter.notifyDataSetChanged();
			listener.activity.dialog.dismiss();
		}
	
	}
	
}
