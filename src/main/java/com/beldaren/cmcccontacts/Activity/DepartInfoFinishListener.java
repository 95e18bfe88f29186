/*
 * Closes the owning department-info activity when the view it is set on is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DepartInfoFinishListener implements View.OnClickListener {
	final DepartInfoActivity activity;
	
	DepartInfoFinishListener(DepartInfoActivity activity) {
		super();
		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
