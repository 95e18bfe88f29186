/*
 * Runnable that sets mainUI.backPressed back to false when it runs.
 */
package com.beldaren.cmcccontacts.Activity;

final class FlagResetRunnable implements Runnable {
	final LCMainUI mainUI;

	FlagResetRunnable(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void run() {
		this.mainUI.backPressed = false;
	}
}
