/*
 * Counts sixty one-second steps off the main thread, posting each remaining count and then a
 * finish message to LCGetUserPasswordUI.countdownHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

final class CodeCountdownThread extends Thread {
	final LCGetUserPasswordUI passwordUI;

	CodeCountdownThread(LCGetUserPasswordUI lCGetUserPasswordUI) {
		passwordUI = lCGetUserPasswordUI;
	}

	public final void run() {
		int i = 0;
		running = true;
		// Resends stay blocked for the whole run and are allowed again only after the finish
		// message is sent.
		LCGetUserPasswordUI.resendAllowed = false;
		while (i != 60) {
			try {
				sleep(1000L);
			} catch (InterruptedException interruptedexception) {
				// An interrupt only cuts that sleep short. The step is still counted, so the loop
				// always runs all sixty steps.
				interruptedexception.printStackTrace();
			}
			i++;
			Message message = new Message();
			message.what = 0;
			// After the first step i is 1 and arg1 is 59; the last tick sends 0.
			message.arg1 = 60 - i;
			LCGetUserPasswordUI.countdownHandler.sendMessage(message);
		}

		Message message1 = new Message();
		message1.what = 1;
		LCGetUserPasswordUI.countdownHandler.sendMessage(message1);
		LCGetUserPasswordUI.resendAllowed = true;
		running = false;
	}

	public final boolean isRunning() {
		return running;
	}

	private boolean running = false;

}
