/*
 * Waits three seconds, then shows passwordEdit again and hides showPasswordEdit. This reverses the
 * swap made when SmsPasswordObserver fills in a password; the ticks do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.CountDownTimer;
import android.view.View;

final class ResendCountDownTimer extends CountDownTimer {
	
	final SmsPasswordObserver observer;

	ResendCountDownTimer(SmsPasswordObserver activity) {
		super(1000 * 3, 1000);
		observer = activity;
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
	}
	
	@Override
	public final void onFinish() {
		observer.loginActivity.passwordEdit.setVisibility(View.VISIBLE);
		observer.loginActivity.showPasswordEdit.setVisibility(View.GONE);
	}
}
