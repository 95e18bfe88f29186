/*
 * Applies countdown messages from CodeCountdownThread to the static countdownButton shared through
 * LCGetUserPasswordUI, on the handler's thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CodeCountdownHandler extends Handler {
	CodeCountdownHandler() {
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// what 0 is a tick. arg1 holds the seconds left, so after the first second the button
		// reads "(59)".
		case 0:
			if (!LCGetUserPasswordUI.countdownButton.isShown())
				LCGetUserPasswordUI.countdownButton.setVisibility(View.VISIBLE);
		    LCGetUserPasswordUI.countdownButton.setText((new StringBuilder("(")).append(
					message.arg1).append(")").toString());
			break;

		// what 1 ends the countdown: resending is allowed again and the button gets its resend
		// label and is re-enabled. The button is hidden only when no code has been sent yet.
		case 1:
			LCGetUserPasswordUI.resendAllowed = true;
			if(!LCGetUserPasswordUI.codeSent)
				LCGetUserPasswordUI.countdownButton.setVisibility(View.GONE);
			LCGetUserPasswordUI.countdownButton.setText("重新获取验证码");
			LCGetUserPasswordUI.countdownButton.setEnabled(true);
			break;
		}
	}
}
