/*
 * Handles the backup button on the local contacts screen. When the stored login setting is not
 * exactly "loginok", it shows the login dialog sized to the screen width. Otherwise it opens the
 * backup contacts screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class BackupClickListener implements View.OnClickListener {
	
	final LCLocalContactsActivity activity;
	
	BackupClickListener(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 判断是否登录，如果未登录，提示去登录，否则进入备份
		if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
			// The display width in pixels is passed to the dialog helper. The return that follows
			// keeps the backup screen closed until the user is logged in.
			DisplayMetrics dm = new DisplayMetrics();
		    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    int width = dm.widthPixels;
		    DialogUtils.showLoginDialog(activity, width);
		    return;
		}
	    Intent intent = new Intent(activity, LCBackupContactsActivity.class);
	    activity.startActivity(intent);
	}
}
