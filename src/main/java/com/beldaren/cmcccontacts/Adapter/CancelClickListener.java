/*
 * Handles the confirm button of the unfollow dialog. It shows a loading dialog, starts a
 * CancelRequestRunnable on a new thread for the row position, and then closes the confirm dialog.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class CancelClickListener implements View.OnClickListener{
		final FollowToggleListener outer;
		private final int position;
	    CancelClickListener(FollowToggleListener outer , int position){
	    	this.outer = outer;
	    	this.position = position;
	    }
	    
		@Override
		public final void onClick(View v) {
			outer.adapter.progressDialog=DialogUtils.showLoadingDialog(outer.adapter.context,"正在取消");
			// Made non-cancelable so the user cannot dismiss the loading dialog while the request
			// is running.
			outer.adapter.progressDialog.setCancelable(false);
			new Thread(new CancelRequestRunnable(this, position)).start();
			outer.adapter.unfollowDialog.dismiss();
		}
	}
