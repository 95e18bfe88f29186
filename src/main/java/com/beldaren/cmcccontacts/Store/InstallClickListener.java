/*
 * Opens the system package installer for the downloaded apk of one row in the finished-downloads
 * list. The file is found by its stored file name under the external storage root, and a name that
 * does not end in .apk makes the click do nothing.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.io.File;

final class InstallClickListener implements android.view.View.OnClickListener {

	final DownListAdapter adapter;
	private final int position;

	InstallClickListener(DownListAdapter downListAdapter, int position) {
		adapter = downListAdapter;
		this.position = position;
	}

	public final void onClick(View paramView) {
		// The position was fixed when the row was bound, so it indexes adapter.items as they were
		// at that time.
		String str = ((AppInfo) adapter.items.get(position))
				.getIconFileName();

		Intent localIntent;
		File localFile = new File(Environment
				.getExternalStorageDirectory() + "/" + str);
		if (str.endsWith(".apk")) {
			localIntent = new Intent();
			// NEW_TASK starts the installer as its own task; the platform installer handles a VIEW
			// intent carrying the package-archive MIME type.
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setAction("android.intent.action.VIEW");
			localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
			adapter.activity.startActivity(localIntent);
		}
	}
}
