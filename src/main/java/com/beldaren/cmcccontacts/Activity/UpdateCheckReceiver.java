/*
 * Handles the result broadcast of an update check. With no "error" extra, it compares
 * UpdateChecker.newVerCode with the installed AppDataManager.appVersionCode. A higher server code
 * opens the new-version dialog: for example, 12 against 11. An equal code with updateSucceeded
 * false shows an up-to-date confirmation, and a lower code does nothing. When the "error" extra is
 * present, its text is shown in a confirmation dialog instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.UpdateChecker;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class UpdateCheckReceiver extends BroadcastReceiver {
    final LCMainUI mainUI;

    UpdateCheckReceiver(LCMainUI paramMainUI) {
        this.mainUI = paramMainUI;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getStringExtra("error");
        if (TextUtils.isEmpty(str)) {
            if (UpdateChecker.newVerCode > AppDataManager.appVersionCode)
                this.mainUI.showNewVersionDialog();
            else if ((UpdateChecker.newVerCode == AppDataManager.appVersionCode)
                    && (!(UpdateChecker.updateSucceeded))) {
                // Any open message dialog is dismissed first, so the new dialog replaces it in
                // mainUI.messageDialog.
                LCMainUI.dismissDialog(this.mainUI.messageDialog);
                this.mainUI.messageDialog = DialogUtils.createConfirmDialog(
                        paramContext, "检查更新", "", "确定", "当前版本已经是最新版本",
                        new UpdateCheckOkListener(this), null,
                        this.mainUI.dialogStyle);
            }
        } else {
            LCMainUI.dismissDialog(this.mainUI.messageDialog);
            this.mainUI.messageDialog = DialogUtils.createConfirmDialog(
                    paramContext, "检查更新", "", "确定", str,
                    new UpdateErrorOkListener(this), null,
                    this.mainUI.dialogStyle);
        }
    }
}
