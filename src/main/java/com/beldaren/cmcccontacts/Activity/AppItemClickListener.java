/*
 * Handles taps on rows of the application list using the object stored as the tag of the row's
 * cover image, not the row position. An AppBean tag opens the details view with the cover drawable
 * if the app is not installed. Otherwise it starts the intent built from the app's package name. A
 * FileRef tag is opened by its MIME type and path, with a toast if the MIME type is empty. Any
 * other tag, including null, is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.AppBean;
import com.beldaren.cmcccontacts.Bean.FileRef;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

/**
 * 应用列表数据处理
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
	AppItemClickListener(LCCompanyAppUI instance) {
		owner = instance;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.findViewById(R.id.app_download_item_cover).getTag();
		if (tag instanceof AppBean) {
			AppBean app = (AppBean) tag;
			ImageView imageView = (ImageView) view.findViewById(R.id.app_download_item_cover);
			Drawable d = imageView.getDrawable();
			if (app != null) {
				if (!app.installed) {
					LCCompanyAppUI.showAppDetails(owner, app, d);
				} else {
					Intent intent = DensityUtil.createInstallIntent(owner, app.packageName);
					owner.startActivity(intent);
				}
			}
		} else if (tag instanceof FileRef) {
			FileRef ref = (FileRef) tag;
			if (ref != null) {
				String val = ref.mimeType;
				if (!TextUtils.isEmpty(val)) {
					DensityUtil.openFile(owner, val, ref.path, -1);
				} else {
					Toast.makeText(owner, "Url地址错误", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	final LCCompanyAppUI owner;
	
}
