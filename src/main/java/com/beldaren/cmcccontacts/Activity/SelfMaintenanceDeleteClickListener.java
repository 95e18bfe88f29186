/*
 * Builds the delete confirmation dialog for the department in activity.departInfo, with the
 * department name placed between fixed texts. The dialog is stored in activity.dialog so the
 * confirm and cancel listeners, which reach the activity through this object, can dismiss it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class SelfMaintenanceDeleteClickListener implements View.OnClickListener {
    final LCSelfMaintenance activity;

    SelfMaintenanceDeleteClickListener(LCSelfMaintenance lcselfmaintenance) {
        super();
        activity = lcselfmaintenance;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog = DialogUtils.createConfirmDialog(activity, "\u91CD\u8981\u63D0\u793A", "\u53D6\u6D88", "\u786E\u5B9A", (new StringBuilder("\u662F\u5426\u8981\u5220\u9664")).append(activity.departInfo.getName()).append("\u4E2D\u7684\u4E2A\u4EBA\u4FE1\u606F\uFF1F").toString(), new DeleteConfirmClickListener(this), new DeleteCancelClickListener(this), activity.screenWidth);
    }
}
