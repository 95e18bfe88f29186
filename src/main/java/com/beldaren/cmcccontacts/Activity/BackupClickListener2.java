/*
 * Opens the contact backup screen only after login. If the stored CheckLoginParams setting is not
 * "loginok", it shows the login dialog instead and sizes it to the screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class BackupClickListener2 implements View.OnClickListener {
	final LocalContactFragment fragment;
	
	BackupClickListener2(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Any value other than exactly "loginok" counts as not logged in and leads to the dialog.
		if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
			final DisplayMetrics dm = new DisplayMetrics();
			fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The dialog gets the width in pixels of the activity's default display, read fresh on
			// each tap.
			int pageWidth = dm.widthPixels;

			DialogUtils.showLoginDialog(fragment.getActivity(), pageWidth);
		} else {					
			Intent backupContacts = new Intent(fragment.getActivity(), LCBackupContactsActivity.class);
			fragment.startActivity(backupContacts);
		}
	}
	
}
