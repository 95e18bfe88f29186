/*
 * Cancel handler of the forward-confirmation dialog. It reaches the group list screen through the
 * item click listener and dismisses that screen's dialog only when one exists and is showing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissForwardDialogClickListener implements View.OnClickListener {

	
	DismissForwardDialogClickListener(GroupListItemClickListener activity)
    {
        super();
        owner = activity;
    }
	
	final GroupListItemClickListener owner;
	
	@Override
	public void onClick(View arg0) {
		if(owner.owner.dialog != null && owner.owner.dialog.isShowing())
			owner.owner.dialog.dismiss();

	}

}
