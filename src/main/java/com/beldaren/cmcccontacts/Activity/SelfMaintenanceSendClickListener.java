/*
 * Sends the self-maintenance request using the activity's defaultFlag. Once the parameters are
 * built, it keeps a progress dialog that cannot be cancelled in activity.loadingDialog and starts
 * a SelfMaintenanceTask with no arguments. DeleteConfirmClickListener follows the same steps with
 * "2" and a different progress message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

/**
 * Send button on the self-maintenance screen. It does nothing unless buildRequestParams accepts
 * defaultFlag.
 */
final class SelfMaintenanceSendClickListener implements View.OnClickListener {
    final LCSelfMaintenance activity;

    SelfMaintenanceSendClickListener(LCSelfMaintenance lcselfmaintenance) {
        super();
        activity = lcselfmaintenance;
    }

    @Override
    public final void onClick(View view) {
        // defaultFlag is read when the button is tapped, so a change made to it earlier alters
        // what is sent.
        if (LCSelfMaintenance.buildRequestParams(activity, LCSelfMaintenance.defaultFlag)) {
            activity.loadingDialog = new NoNumberProgressDialog(activity, activity.screenWidth);
            activity.loadingDialog.setTitle("\u8BF7\u7A0D\u7B49...");
            activity.loadingDialog.setMessage("\u6B63\u5728\u53D1\u9001\u6307\u4EE4!");
            activity.loadingDialog.startAnimation();
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
            (new SelfMaintenanceTask(activity)).execute(new String[0]);
        }
    }
}
