/*
 * Closes the activity's confirmDialog. The null and isShowing checks make a tap do nothing when no
 * dialog exists or it is already closed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SuperSmsDismissDialogListener implements View.OnClickListener {
    public final void onClick(View v) {
        if (activity.confirmDialog != null
                && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
    }

    SuperSmsDismissDialogListener(LCSuperSMSNewUI superSMSNewUI) {
        activity = superSMSNewUI;
    }

    final LCSuperSMSNewUI activity;
}
