/*
 * Opens the password retrieval screen from the login screen. It prefills the typed user name under
 * the PHONE extra, but only when that text is not blank.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

final class ForgotPasswordClickListener implements View.OnClickListener {
	
	final LCLoginC loginActivity;
	
	ForgotPasswordClickListener(LCLoginC activity) {
		loginActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		
		String mobile = loginActivity.userNameEdit.getText().toString();
		Intent intent = new Intent(loginActivity, LCGetUserPasswordUI.class);
		
		if(!ChatTextUtils.isBlank(mobile)){
			intent.putExtra("PHONE", mobile);
		}
		// Started for a result with request code 0, so the login activity's result callback gets
		// whatever that screen sets.
		loginActivity.startActivityForResult(intent, 0);
	}
}
