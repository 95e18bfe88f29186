/*
 * Closes the adapter's unfollow dialog without starting any request.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
	final FollowToggleListener outer;
	DismissClickListener3(FollowToggleListener outer){
    	this.outer = outer;
    }
    
	@Override
	public final void onClick(View v) {
		outer.adapter.unfollowDialog.dismiss();
	}
}
