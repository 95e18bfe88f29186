/*
 * Forwards a tap on the navigation fragment's back view to the host activity as a back-key press:
 * key code 4 is Android's KEYCODE_BACK, and no event is passed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 导航Fragment中Back视图的监听,
 */
final class BackClickListener8 implements android.view.View.OnClickListener {

	BackClickListener8(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onClick(View view) {
		fragment.hostActivity.onKeyDown(4, null);
	}

	final NavFragment fragment;
}
