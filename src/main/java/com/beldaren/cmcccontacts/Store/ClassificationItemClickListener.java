/*
 * Opens the detail screen for a tapped category row. The AppInfo at that position is read back
 * from the fragment's adapter and put into the intent under the key "app" for LCAppStoreAppInfoUI,
 * which requires AppInfo to be Serializable or Parcelable.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.model.AppInfo;

/**
 * 分类列表点击监听，打开应用详情
 */
final class ClassificationItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentClassification fragment;

	ClassificationItemClickListener(FragmentClassification fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		AppInfo appInfo = (AppInfo) this.fragment.adapter
				.getItem(position);
		Intent intent = new Intent(this.fragment.getActivity(),
				LCAppStoreAppInfoUI.class);
		intent.putExtra("app", appInfo);
		this.fragment.startActivity(intent);
	}
}
