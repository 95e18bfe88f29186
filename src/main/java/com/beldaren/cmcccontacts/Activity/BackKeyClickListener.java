/*
 * Makes a view behave like the hardware back key by passing KEYCODE_BACK to the hosting activity's
 * onKeyDown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyClickListener implements View.OnClickListener {	
	final LocalContactFragment fragment;
	
	BackKeyClickListener(LocalContactFragment localContactFragment) {
		super();
		
		fragment = localContactFragment;
	}

	@Override
	public final void onClick(View v) {
		// The KeyEvent argument is null, so onKeyDown must not read the event.
		fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
