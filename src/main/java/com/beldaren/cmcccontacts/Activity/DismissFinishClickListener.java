/*
 * Closes the head dialog, then finishes the activity, so dismissing the dialog also leaves the
 * screen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissFinishClickListener implements View.OnClickListener {

    final LCMasterInfoUI activity;

    DismissFinishClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first so it does not outlive the window of the finished
        // activity.
        activity.headDialog.dismiss();
        activity.finish();
    }
}
