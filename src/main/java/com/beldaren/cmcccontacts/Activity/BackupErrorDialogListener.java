/*
 * Click handler for a dialog button that dismisses the alert dialog held by the backup task's
 * owning activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackupErrorDialogListener implements View.OnClickListener {
    final BackupTask task;

    BackupErrorDialogListener(BackupTask task) {
        this.task=task;
    }

    public final void onClick(View v) {
        task.activity.alertDialog.dismiss();
    }
}
