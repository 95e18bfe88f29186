/*
 * Timer task whose run cancels the Timer passed in, ending that timer's scheduled work.
 */
package com.beldaren.cmcccontacts.Tools;

import java.util.Timer;
import java.util.TimerTask;

final class CancelTimerTask extends TimerTask {

	private final Timer timer;

	CancelTimerTask(Timer timer) {
		super();

		this.timer = timer;
	}

	@Override
	public final void run() {
		this.timer.cancel();
	}
}
