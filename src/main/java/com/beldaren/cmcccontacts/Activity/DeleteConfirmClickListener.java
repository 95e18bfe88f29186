/*
 * Confirm button of the delete dialog. Once the parameters are accepted, it shows a progress
 * dialog that cannot be cancelled, keeps it in the activity's loadingDialog field and starts a
 * SelfMaintenanceTask with no arguments. The confirm dialog then closes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

/**
 * Confirm button of the delete dialog. The request is sent only if buildRequestParams accepts
 * operation "2".
 */
final class DeleteConfirmClickListener implements View.OnClickListener {
    final SelfMaintenanceDeleteClickListener deleteListener;

    DeleteConfirmClickListener(SelfMaintenanceDeleteClickListener selfmaintenancedeleteclicklistener) {
        super();
        deleteListener = selfmaintenancedeleteclicklistener;
    }

    @Override
    public final void onClick(View view) {
        if (LCSelfMaintenance.buildRequestParams(deleteListener.activity, "2")) {
            // The progress dialog is kept on the activity rather than in this listener, so code
            // running after the task starts can reach and dismiss it.
            deleteListener.activity.loadingDialog = new NoNumberProgressDialog(deleteListener.activity,
                    deleteListener.activity.screenWidth);
            deleteListener.activity.loadingDialog.setTitle("\u8BF7\u7A0D\u7B49...");
            deleteListener.activity.loadingDialog.setMessage("\u6B63\u5728\u63D0\u4EA4\u7533\u8BF7!");
            deleteListener.activity.loadingDialog.startAnimation();
            deleteListener.activity.loadingDialog.setCancelable(false);
            deleteListener.activity.loadingDialog.show();
            (new SelfMaintenanceTask(deleteListener.activity)).execute(new String[0]);
        }
        // Runs whether or not buildRequestParams accepted, so a rejected request still closes the
        // confirm dialog without any progress dialog.
        deleteListener.activity.dialog.dismiss();
    }
}
