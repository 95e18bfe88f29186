/*
 * Dismisses the activity's current alert dialog when the button it is attached to is clicked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackupFailDialogListener implements View.OnClickListener {
    final BackupTask task;

    BackupFailDialogListener(BackupTask task) {
        this.task=task;
    }

    public final void onClick(View v) {
        task.activity.alertDialog.dismiss();
    }
}
