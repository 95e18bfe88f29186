/*
 * Runnable that calls mainUI.installApk when it runs.
 */
package com.beldaren.cmcccontacts.Activity;

final class MainUiRefreshRunnable implements Runnable {
	final LCMainUI mainUI;

	MainUiRefreshRunnable(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void run() {
		this.mainUI.installApk();
	}
}
