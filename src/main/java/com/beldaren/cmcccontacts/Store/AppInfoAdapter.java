/*
 * Supplies the app detail screen's image list, reading the activity's images, inflater, image
 * loader and display options directly, so the activity must fill those before the list asks for
 * rows.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;

final class AppInfoAdapter extends BaseAdapter {

	final LCAppStoreAppInfoUI activity;
	AppInfoAdapter(LCAppStoreAppInfoUI activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return this.activity.images.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.images.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and passes the image URL at this position to the loader,
		// which fills the row's ImageView.
		View view = this.activity.inflater.inflate(
				R.layout.appstore_appinfo_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		this.activity.imageLoader.displayImage(
				(String) this.activity.images.get(position), imageView,
				this.activity.displayOptions);
		return view;
	}

}
