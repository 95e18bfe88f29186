/*
 * Scrolls the contact picker's path scroll view all the way to the right so that its right end is
 * visible.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ScrollDownRunnable2 implements Runnable {
	ScrollDownRunnable2(
			final ContactsSelectActivity activity) {
		this.activity=activity;
	}
	final ContactsSelectActivity activity;
			public final void run() {
				activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
			}
		}
