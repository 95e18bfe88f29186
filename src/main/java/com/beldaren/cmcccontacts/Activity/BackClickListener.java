/*
 * Click listener that makes a view in ParamsSettingsFragment act like the back key by calling its
 * hosting activity's onKeyDown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
	BackClickListener(ParamsSettingsFragment _owner) {
		fragment = _owner;
	}

	final ParamsSettingsFragment fragment;

	/**
	 * 点击返回
	 */
	public final void onClick(View arg0) {
		// Only the key code is supplied; the KeyEvent argument passed along is null.
		fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null); // 返回

	}
}
