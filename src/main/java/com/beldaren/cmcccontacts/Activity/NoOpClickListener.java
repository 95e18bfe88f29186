/*
 * Consumes clicks with an empty handler. Attaching it makes a view clickable without any action.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	
	final LCLocalContactsActivity activity;
	
	NoOpClickListener(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	}
}
