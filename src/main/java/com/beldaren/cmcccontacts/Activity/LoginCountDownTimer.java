/*
 * Runs the get-password button countdown. Each tick disables the button and shows the whole
 * seconds left; when it finishes, the login screen resets the button.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.CountDownTimer;

final class LoginCountDownTimer extends CountDownTimer {
	
	/**
	 * The constructor does not set this field. It must be assigned before start(), because both
	 * callbacks read it.
	 */
	LCLoginC loginActivity;
	protected LoginCountDownTimer() {
		// 60 seconds, ticking each second: the button counts down from [59].
		super(60000, 1000);
	}

	@Override
	public final void onFinish() {
		loginActivity.resetGetPasswordButton();
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {		
		loginActivity.getPasswordButton.setEnabled(false);
		// Integer division truncates: 30,999 ms left shows [30].
		long seconds = millisUntilFinished / 1000;
		loginActivity.getPasswordButton.setText("[" + seconds + "]");	
	}
}
