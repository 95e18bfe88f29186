/*
 * Back button of the self-maintenance screen: it finishes LCSelfMaintenance, just as
 * SelfMaintenanceCloseClickListener does.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SelfMaintenanceBackClickListener implements View.OnClickListener {
    final LCSelfMaintenance activity;

    SelfMaintenanceBackClickListener(LCSelfMaintenance lcselfmaintenance) {
        super();
        activity = lcselfmaintenance;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
