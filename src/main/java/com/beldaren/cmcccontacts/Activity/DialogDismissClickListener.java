/*
 * Click handler for the restore-finished dialog; it dismisses the activity's download dialog,
 * reached through the creating task.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	DialogDismissClickListener(BackupRestoreTask task){
		this.owner = task;
	}
	final BackupRestoreTask owner;
	@Override
	public void onClick(View v) {
		owner.activity.downloadDialog.dismiss();
		
	}
	
}
