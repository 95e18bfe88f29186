/*
 * Shows a list whose entries may be AppBean or FileRef objects, using one shared row layout with a
 * cover image and a scrolling name. Rows are recycled: a view is inflated only when none is passed
 * in, and its holder is kept as the view's tag. App rows refresh the installed flag and load their
 * icon from a remote folder. File rows load a named image, or fall back to a bundled drawable when
 * there is no name.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Bean.AppBean;
import com.beldaren.cmcccontacts.Bean.FileRef;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;

import java.util.ArrayList;

public final class MixedItemAdapter extends BaseAdapter {
	/**
	 * The caller's list is used directly. An entry that is neither type is not bound, so a
	 * recycled row keeps whatever it showed before.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;


	public MixedItemAdapter(Context paramContext, ArrayList paramArrayList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items =paramArrayList;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so ids change when items move.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		AppItemHolder holder=null;
		Object tag=null;
		View view1=null;
		if (view == null) {
			view1=inflater.inflate(R.layout.app_download_item, null);
			holder=new AppItemHolder(this);
			holder.cover = (ImageView) view1.findViewById(R.id.app_download_item_cover);
			holder.name = (AutoMarqueeTextView) view1.findViewById(R.id.app_download_name);
			view1.setTag(holder);
		} else {
			holder=(AppItemHolder) view.getTag();
			view1=view;
		}
		tag=items.get(i);
		if (tag instanceof AppBean) {
			AppBean appBean = (AppBean) tag;
			String pkg = appBean.packageName;
			// The installed flag is recomputed and written into the shared bean on every bind.
			// This lets it reflect installs made while the list is on screen.
			appBean.installed = DensityUtil.isInstalled(context, pkg);
			holder.name.setText(appBean.appName);
			// The row's item is stored on the cover view so code holding only that view can read
			// it.
			holder.cover.setTag(appBean);
			ImageHelper.displayUrlImage(holder.cover, "http://www.vendor.example/yupload/"+appBean.iconUrl);			
		} else if (tag instanceof FileRef) {
			FileRef fref = (FileRef) tag;
			holder.name.setText(fref.path);
			String imgName=fref.name;
			holder.cover.setTag(fref);
			// A null or empty name shows the bundled url drawable instead of loading a remote
			// image.
			if (!TextUtils.isEmpty(imgName))
				ImageHelper.displayUrlImage(holder.cover, "http://www.vendor.example/yupload/"+imgName);			
			else
				holder.cover.setImageResource(R.drawable.url);
		}
		return view1;
	}

}
