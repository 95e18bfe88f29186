/*
 * Cancel button of the unfollow confirmation dialog: it only closes the activity's dialog and
 * leaves the follow state as it was.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener{
	final FollowClickListener listener;
	
	DismissDialogListener2(FollowClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onClick(View view){
		listener.activity.dialog.dismiss();
	}
}
