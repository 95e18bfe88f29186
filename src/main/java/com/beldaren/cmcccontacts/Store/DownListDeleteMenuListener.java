/*
 * Handles the long-press menu for a download list entry whose package is not installed, using the
 * app, package name and row position captured when the menu was built.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.model.AppInfo;

final class DownListDeleteMenuListener implements AdapterView.OnItemClickListener {

	final DownListItemLongClickListener listener;
	private final AppInfo info;
	private final String packageName;
	private final int position;
	DownListDeleteMenuListener(DownListItemLongClickListener listener,
			AppInfo info, String packageName, int position) {
		super();
		this.listener = listener;
		this.info = info;
		this.packageName = packageName;
		this.position = position;
	}
	
	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {
		// Choice 0 deletes the finished APK named by the app's icon file name.
		if(index == 0){
			listener.activity.deleteCompleteApk(this.info.getIconFileName());
			listener.activity.dialog.dismiss();
		}
		// Choice 1 removes the stored record and the list row, and shows the empty view once no
		// rows remain.
		if(index == 1){
			listener.activity.downloadStore.deleteByPack(this.packageName);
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
