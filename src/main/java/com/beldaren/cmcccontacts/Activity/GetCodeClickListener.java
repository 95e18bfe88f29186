/*
 * Handles the submit click on the password screen in two phases keyed on
 * LCGetUserPasswordUI.codeSent. Before a code is sent it checks for an 11-character phone number;
 * afterwards it checks for a non-empty verification code.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

final class GetCodeClickListener implements android.view.View.OnClickListener {
	final LCGetUserPasswordUI passwordUI;

	GetCodeClickListener(LCGetUserPasswordUI lCGetUserPasswordUI) {
		passwordUI = lCGetUserPasswordUI;
	}

	public final void onClick(View view) {
		if (!LCGetUserPasswordUI.codeSent) {
			// While the countdown blocks resends, the request is refused with a toast and nothing
			// is read from the input.
			if(!LCGetUserPasswordUI.resendAllowed)
			{
				Toast.makeText(passwordUI, "获取短信验证码次数过多，请稍后重试！", Toast.LENGTH_SHORT).show();
			}else {
				// codeInput holds the phone number in the first phase and the code in the second,
				// so its text goes into a different field each time.
				passwordUI.phoneNumber = passwordUI.codeInput.getText().toString();
				if (passwordUI.phoneNumber.length() != 11) {
					Toast.makeText(passwordUI, "请输入11位手机号！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Both buttons are disabled right after sending so repeated taps cannot start
					// another request; nothing here re-enables them.
					LCGetUserPasswordUI.sendRequest(passwordUI,false);
					passwordUI.submitButton.setEnabled(false);
					LCGetUserPasswordUI.countdownButton.setEnabled(false);

				}
			}
		} else {
			passwordUI.verifyCode = passwordUI.codeInput.getText().toString();
			if (passwordUI.verifyCode.length() == 0) {
				Toast.makeText(passwordUI, "请输入正确的验证码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				LCGetUserPasswordUI.sendRequest(passwordUI,false);
				passwordUI.submitButton.setEnabled(false);
				LCGetUserPasswordUI.countdownButton.setEnabled(false);

			}
		}
	}
}
