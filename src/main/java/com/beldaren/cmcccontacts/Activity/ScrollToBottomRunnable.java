/*
 * Scrolls the department path view fully in direction 66, View.FOCUS_RIGHT, which moves it to its
 * right end.
 */
package com.beldaren.cmcccontacts.Activity;

final class ScrollToBottomRunnable implements Runnable {

	final NavFragment fragment;

	ScrollToBottomRunnable(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void run() {
		fragment.departPathScroll.fullScroll(66);
	}
}
