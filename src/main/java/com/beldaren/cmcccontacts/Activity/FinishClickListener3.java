/*
 * Closes the password screen when the view is clicked; it sets no result and touches no other
 * state.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener {

	final LCGetUserPasswordUI passwordUI;
	
	FinishClickListener3(LCGetUserPasswordUI lCGetUserPasswordUI) {
		passwordUI = lCGetUserPasswordUI;
	}
	@Override
	public void onClick(View view) {
		passwordUI.finish();
	}

}
