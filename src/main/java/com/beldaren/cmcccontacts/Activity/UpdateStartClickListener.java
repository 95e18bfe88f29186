/*
 * Starts the company data update only when the saved user name is 11 characters long. It encodes
 * the stored user name and password before launching the update thread.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;

final class UpdateStartClickListener implements
		android.view.View.OnClickListener {

	final UpdateFragment fragment;

	UpdateStartClickListener(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void onClick(android.view.View view) {
		String userName = Settings.getSetting("UserName");
		String password = Settings.getSetting("Password");
		// A user name of any other length only shows a toast and leaves the button enabled.
		if (userName.length() != 11) {
			LCApplication.showToast("请先登陆");
		} else {
			fragment.updateButton.setClickable(false);
			fragment.updateButton.setEnabled(false);
			// The static isUpdating flag lets only one update start, but the button is disabled
			// either way.
			if (!UpdateFragment.isUpdating) {
				UpdateFragment.isUpdating = true;
				Settings.setSetting("UserName", NetworkUtil.encode(userName));
				Settings.setSetting("Password", NetworkUtil.encode(password));
				Settings.commit();
				AppDataManager.startUpdateThread("beldaren.action.SHOW_PROGRESS");
			}
		}

	}
}
