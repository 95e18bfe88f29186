/*
 * Click handler that only dismisses the history activity's choice dialog, leaving selection state
 * unchanged.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

 class DismissPopupClickListener implements View.OnClickListener {

	DismissPopupClickListener(LCHistoryContactsActivity activity){
		this.owner = activity;
	}
	final LCHistoryContactsActivity owner;
	@Override
	public void onClick(View v) {
		owner.chooseDialog.dismiss();
	}

  }
