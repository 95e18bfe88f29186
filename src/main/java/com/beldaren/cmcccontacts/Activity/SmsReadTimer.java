/*
 * Counts down three seconds in one-second ticks and keeps the SmsCodeObserver that started it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.CountDownTimer;

final class SmsReadTimer extends CountDownTimer{
	final SmsCodeObserver observer;

	SmsReadTimer(SmsCodeObserver obs){
		super(3000L, 1000L);
		observer = obs;
	}
	
	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long ms) {
	}
}
