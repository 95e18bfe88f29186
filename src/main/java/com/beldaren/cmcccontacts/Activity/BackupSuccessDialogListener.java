/*
 * Button click handler that closes the owning activity's alert dialog, reached through the backup
 * task that created it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackupSuccessDialogListener implements View.OnClickListener {
    final BackupTask task;

    BackupSuccessDialogListener(BackupTask task) {
        this.task=task;
    }

    public final void onClick(View v) {
        task.activity.alertDialog.dismiss();
    }
}
