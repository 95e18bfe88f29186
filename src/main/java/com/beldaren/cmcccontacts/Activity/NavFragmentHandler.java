/*
 * Handles messages for the navigation fragment. Only what code 1 acts: it refreshes the items,
 * resets the search view and toggles search, in that order; other codes are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 导航Fragment中的Handler类
 */

final class NavFragmentHandler extends Handler {

	NavFragmentHandler(NavFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshItems();
			fragment.searchView.reset();
			fragment.toggleSearch();
			break;
		}
	}

	final NavFragment fragment;
}
