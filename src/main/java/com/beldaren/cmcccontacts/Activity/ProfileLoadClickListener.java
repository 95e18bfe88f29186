/*
 * Starts a profile fetch on tap: when a network is available it shows a non-cancelable loading
 * dialog and runs ProfileFetchRunnable on a new thread; otherwise it only shows a toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

final class ProfileLoadClickListener implements View.OnClickListener {
    final LCMasterInfoUI activity;
    
    ProfileLoadClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        if(LCMasterInfoUI.isNetworkAvailable(activity)) {
            // The dialog is stored on the activity so MasterInfoHandler can stop and dismiss it
            // when the result arrives. setCancelable(false) keeps the user from closing it before
            // then.
            activity.loadingDialog = new NoNumberProgressDialog(activity, activity.screenWidth);
            activity.loadingDialog.setTitle("请稍等...");
            activity.loadingDialog.setMessage("正在获取个人资料!");
            activity.loadingDialog.startAnimation();
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
            new Thread(new ProfileFetchRunnable(activity)).start();
        } else {
            Toast.makeText(activity, "未开启网络服务,请开启后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
