/*
 * Cancel button of the self-maintenance delete dialog: it dismisses the dialog that
 * SelfMaintenanceDeleteClickListener stored on the activity, and no request is sent.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
    final SelfMaintenanceDeleteClickListener deleteListener;

    DeleteCancelClickListener(SelfMaintenanceDeleteClickListener selfmaintenancedeleteclicklistener) {
        super();
        deleteListener = selfmaintenancedeleteclicklistener;
    }

    @Override
    public final void onClick(View view) {
        deleteListener.activity.dialog.dismiss();
    }
}
