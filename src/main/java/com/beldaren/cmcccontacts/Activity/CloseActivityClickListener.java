/*
 * Click handler that finishes the history activity it was built with, whatever view was clicked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener{

	CloseActivityClickListener(LCHistoryContactsActivity activity){
		this.owner = activity;
	}
	
	final LCHistoryContactsActivity owner;
	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
