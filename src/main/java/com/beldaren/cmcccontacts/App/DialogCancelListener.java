/*
 * Cancel button handler for RestoreHelper's choice dialog: it closes the dialog, which is held in
 * a static field, and re-enables the download button on the backup screen so another restore can
 * start.
 */
package com.beldaren.cmcccontacts.App;

import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCBackupContactsActivity;

final class DialogCancelListener implements android.view.View.OnClickListener {
	final RestoreHelper owner;

	DialogCancelListener(RestoreHelper helper) {
		owner = helper;
	}

	@Override
	public final void onClick(View v) {
		RestoreHelper.choiceDialog.dismiss();
		LCBackupContactsActivity.downButton.setEnabled(true);
	}
}
