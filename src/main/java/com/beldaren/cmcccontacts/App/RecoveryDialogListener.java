/*
 * Button handler for the confirm dialog that RecoveryTask shows at the end; it closes that dialog
 * through the task's RestoreHelper.
 */
package com.beldaren.cmcccontacts.App;

import android.view.View;

final class RecoveryDialogListener implements android.view.View.OnClickListener {
	final RecoveryTask owner;

	RecoveryDialogListener(RecoveryTask task) {
		owner = task;
	}

	@Override
	public final void onClick(View v) {
		owner.owner.restoreDialog.dismiss();
	}
}
