/*
 * Close button of the self-maintenance screen: it finishes LCSelfMaintenance and touches no
 * request or dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SelfMaintenanceCloseClickListener implements View.OnClickListener {
    final LCSelfMaintenance activity;

    SelfMaintenanceCloseClickListener(LCSelfMaintenance lcselfmaintenance) {
        super();
        activity = lcselfmaintenance;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
