/*
 * Calls LCGetUserPasswordUI.sendRequest with true to send the code again. If a running countdown
 * has blocked resends, it shows a toast instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

final class ResendCodeClickListener implements View.OnClickListener {

	final LCGetUserPasswordUI passwordUI;
	
	ResendCodeClickListener(LCGetUserPasswordUI lCGetUserPasswordUI) {
		passwordUI = lCGetUserPasswordUI;
	}
	@Override
	public void onClick(View view) {
		if(LCGetUserPasswordUI.resendAllowed)
			LCGetUserPasswordUI.sendRequest(passwordUI,true);
		else
			Toast.makeText(passwordUI, "获取短信验证码次数过多，请稍后重试！", Toast.LENGTH_SHORT).show();
	}

}
