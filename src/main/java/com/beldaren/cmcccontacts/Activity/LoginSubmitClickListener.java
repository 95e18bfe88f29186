/*
 * Submits a login. It checks the password length and disables the login button. Unless a login is
 * already running, it then saves the encoded credentials and starts the update thread with the
 * login-progress action.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;

final class LoginSubmitClickListener implements View.OnClickListener {
	
	final LCLoginC loginActivity;
	
	LoginSubmitClickListener(LCLoginC activity) {
		loginActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String userName = loginActivity.userNameEdit.getText().toString();
		String password = loginActivity.passwordEdit.getText().toString();
		
		// Passwords of 0 to 3 characters stop here with a toast, and the button stays enabled.
		if (password.length() < 4) {
			LCApplication.showToast("请输入密码！");
			return;
		}
		
		loginActivity.updateButton.setClickable(false);
		loginActivity.updateButton.setEnabled(false);

		// The static flag stops repeated clicks from starting another update thread. The button
		// stays disabled in both branches until something re-enables it, such as
		// LoginEnabledReceiver.
		if (!LCLoginC.loginInProgress) {
			LCLoginC.loginInProgress = true;
			Settings.setSetting("UserName", NetworkUtil.encode(userName));
			Settings.setSetting("Password", NetworkUtil.encode(password));
			// The settings are committed before startUpdateThread is called.
			Settings.commit();
			
			AppDataManager.startUpdateThread("com.beldaren.legendcontact.action.show_progress_in_login_c");
		}
	}
}
