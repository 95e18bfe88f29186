/*
 * Supplies the category list's rows for FragmentClassification, each showing one AppInfo's title,
 * download count with category, icon and an action button. getView picks the button label by
 * comparing the installed version with the item's getProgress() value. It then hands the click to
 * an AppItemClickListener along with the installed flag and position. Icons load through the
 * fragment's shared imageLoader and displayOptions.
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

final class ClassificationAdapter extends BaseAdapter {
	final FragmentClassification fragment;
	List items = new ArrayList();

	ClassificationAdapter(FragmentClassification fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	/**
	 * Replaces the contents in place, keeping the same list object; this method does not call
	 * notifyDataSetChanged().
	 */
	public final void setItems(List list) {
		if (this.items != null)
			this.items.clear();
		this.items.addAll(list);
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AppItemViewHolder holder = new AppItemViewHolder(this);
		View itemView = LayoutInflater.from(this.fragment.getActivity()).inflate(
				R.layout.appstore_apps_item, null);
		holder.nameView = ((TextView) itemView.findViewById(R.id.appstore_apps_tvname));
		holder.sizeView = ((TextView) itemView.findViewById(R.id.appstore_apps_tvabout));
		holder.iconView = ((ImageView) itemView.findViewById(R.id.appstore_apps_ivicon));
		holder.actionButton = ((Button) itemView.findViewById(R.id.appstore_apps_btdown));
		holder.nameView.setText(((AppInfo) this.items
				.get(position)).getTitle());
		// The label is the summary, then "人下载 | ", then the category; summary "1200" and category
		// "工具" give "1200人下载 | 工具".
		holder.sizeView.setText(((AppInfo) this.items
				.get(position)).getSummary()
				+ "人下载 | "
				+ ((AppInfo) this.items.get(position)).getCategory());
		this.fragment.imageLoader.displayImage(((AppInfo) this.items.get(position))
				.getAuthor(), holder.iconView,
				this.fragment.displayOptions);
		// The installed check uses the package name, which this item keeps in getLink().
		boolean alreadyInstalled = DensityUtil.isInstalled(
				this.fragment.getActivity(), ((AppInfo) this.items
						.get(position)).getLink());
		if (alreadyInstalled) {
			int versionCode = InstalledAppsHelper.getVersionCode(
					this.fragment.getActivity(), ((AppInfo) this.items
							.get(position)).getLink());
			try {
				// An installed version lower than the item's getProgress() means an update exists:
				// installed 3 against listed 5 shows "更新" and tells the fragment a download is
				// pending.
				if (versionCode < ((AppInfo) this.items.get(position))
						.getProgress()) {
					holder.actionButton.setText("更新");
					this.fragment.markDownloadPending();
				} else {
					holder.actionButton.setText("打开");
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.actionButton.setText("打开");
			}
		} else {
			holder.actionButton.setText("下载");
		}
		// The listener receives the installed flag and position, the same values used for the
		// label above.
		holder.actionButton
				.setOnClickListener(new AppItemClickListener(this,
						alreadyInstalled, position));
		return itemView;
	}
}
