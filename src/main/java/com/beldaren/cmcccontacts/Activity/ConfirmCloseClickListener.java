/*
 * Confirm button handler: starts the head image upload again, then closes the head dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ConfirmCloseClickListener implements View.OnClickListener {

    final LCMasterInfoUI activity;

    ConfirmCloseClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        // The upload starts before the dismiss, so headDialog must already exist when this runs.
        activity.startUpload();
        activity.headDialog.dismiss();
    }
}
