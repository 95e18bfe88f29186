/*
 * Starts DepartmentSelectActivity with activity.rootDepart under the "COM" extra and request code
 * 1, so its result returns to LCSelfMaintenance.onActivityResult under code 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class SelfMaintenanceDeptClickListener implements View.OnClickListener {
    final LCSelfMaintenance activity;

    SelfMaintenanceDeptClickListener(LCSelfMaintenance lcselfmaintenance) {
        super();
        activity = lcselfmaintenance;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        intent.putExtra("COM", activity.rootDepart);
        activity.startActivityForResult(intent, 1);
    }
}
