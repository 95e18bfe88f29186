/*
 * Dialog choice handler that opens the picked URL from its list in a viewing activity, then
 * dismisses the dialog.
 */
package com.beldaren.cmcccontacts.View;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.ArrayList;

final class UrlChooserClickListener implements DialogInterface.OnClickListener {

	final MessageListItem item;
	private final ArrayList<String> urls;

	UrlChooserClickListener(MessageListItem paramMessageListItem,
			ArrayList<String> urlList) {
		item = paramMessageListItem;
		urls = urlList;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Negative values come from dialog buttons, not list rows, so only a row pick opens a URL;
		// the dialog closes either way.
		if (which >= 0) {
			Uri uri = Uri.parse(urls.get(which));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The app-id extra lets a browser reuse one window for this app, and NEW_TASK is
			// needed because the start uses the application context.
			intent.putExtra(Browser.EXTRA_APPLICATION_ID,
					LCApplication.appContext.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			LCApplication.appContext.startActivity(intent);
		}
		dialog.dismiss();
	}
}
