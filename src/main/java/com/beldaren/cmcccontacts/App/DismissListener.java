/*
 * Stops the owning UpdateChecker's progress-dialog animation when that dialog is dismissed; it
 * does nothing when no dialog was created.
 */
package com.beldaren.cmcccontacts.App;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final UpdateChecker owner;

	DismissListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
		if(owner.progressDialog != null) 
			owner.progressDialog.stopAnimation();
	}

}
