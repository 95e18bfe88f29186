/*
 * Feeds the finished-downloads list, with one row per downloaded app and a button whose action
 * depends on whether that package is installed and at what version. The activity owns the data,
 * and setItems copies a list into items. getView reads the activity's image loader and display
 * options. Click listeners receive the adapter plus a row position or package name and read items
 * back when clicked, so a stored position refers to items as they were when the row was bound.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

final class DownListAdapter extends BaseAdapter {

	final LCAppStoreDownListUI activity;
	/**
	 * Raw list of AppInfo that setItems refills in place and never reassigns, so listeners holding
	 * this adapter always see its current contents.
	 */
	List items = new ArrayList();

	DownListAdapter(LCAppStoreDownListUI activity) {
		super();
		this.activity = activity;
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Copies the elements instead of keeping the caller's list, so later changes to that list only
	 * show after another setItems call; the caller must still call notifyDataSetChanged.
	 */
	public final void setItems(List list) {
		if (items != null) {
			items.clear();
		}
		items.addAll(list);
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	/**
	 * A fresh row is inflated on every call and the recycled view is ignored, so a new ViewHolder
	 * is built each time too.
	 */
	public final View getView(final int position,
			View paramView, ViewGroup paramViewGroup) {
		ViewHolder holder = new ViewHolder(this);
		View view = null;
		String packName = ((AppInfo) items.get(position))
				.getLink();
		// The stored progress value is the version code saved in DownloadStore's versioncode
		// column; it is turned into text here and parsed back for the comparison below.
		String large = (new StringBuilder(
				String.valueOf(((AppInfo) items.get(position))
						.getProgress()))).toString();
		int version = 0;
		// getLink holds the package name (the pack column). When it is not installed, everything
		// shown comes from the stored record and the button offers 安装.
		if (!DensityUtil.isInstalled(activity, packName)) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.appstore_downlist_finisheditem, null);
			holder.nameView = (TextView) view
					.findViewById(R.id.appstore_downlist_tvpercent);
			holder.infoView = (TextView) view
					.findViewById(R.id.appstore_downlist_tvinfo);
			holder.iconView = (ImageView) view
					.findViewById(R.id.appstore_apps_ivicon);
			// The icon is loaded from the URL kept in author (the img column) by the activity's
			// shared ImageLoader.
			activity.imageLoader.displayImage(
					((AppInfo) items.get(position)).getAuthor(),
					holder.iconView, activity.displayOptions);
			holder.nameView.setText(((AppInfo) items.get(position))
					.getTitle());
			String size = LCAppStoreDownListUI
					.formatSize(((AppInfo) items.get(position))
							.getPriority());
			holder.infoView.setText((new StringBuilder(String.valueOf(size)))
					.append(" | 下载完成").toString());
			holder.actionButton = (Button) view
					.findViewById(R.id.appstore_apps_btdown);
			holder.actionButton.setText("安装");
			holder.actionButton
					.setOnClickListener(new InstallClickListener(this,
							position));
		} else {
			// When the package is installed, the name and icon come from the package on the
			// device, and the button is chosen by comparing version codes.
			version = InstalledAppsHelper.getVersionCode(activity,
					packName);
			view = LayoutInflater.from(activity).inflate(
					R.layout.appstore_downlist_finisheditem, null);
			holder.nameView = (TextView) view
					.findViewById(R.id.appstore_downlist_tvpercent);
			holder.infoView = (TextView) view
					.findViewById(R.id.appstore_downlist_tvinfo);
			holder.iconView = (ImageView) view
					.findViewById(R.id.appstore_apps_ivicon);
			holder.actionButton = (Button) view
					.findViewById(R.id.appstore_apps_btdown);
			AppInfo appInfo = InstalledAppsHelper.getAppInfo(
					activity, packName);
			holder.nameView.setText(appInfo.getTitle());
			holder.iconView.setImageDrawable(appInfo.getIcon());
			String size = LCAppStoreDownListUI
					.formatSize(((AppInfo) items.get(position))
							.getPriority());
			holder.infoView.setText((new StringBuilder(String.valueOf(size)))
					.append(" | 下载完成").toString());
			// Example: installed version 3 and downloaded version 5 gives 更新; an installed version
			// equal to or newer than the download gives 打开.
			if (version < Integer.valueOf(large).intValue()) {
				holder.actionButton.setText("更新");
				holder.actionButton
						.setOnClickListener(new UpdateClickListener(
								this, position));
			} else {
				holder.actionButton.setText("打开");
				holder.actionButton
						.setOnClickListener(new OpenAppClickListener(
								this, packName));
			}

		}

		return view;
	}

}
