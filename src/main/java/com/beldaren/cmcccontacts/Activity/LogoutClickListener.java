/*
 * Logs the user out: it clears app data while updateAvailable is held false, restores the flag,
 * closes this screen and broadcasts the logout action for other components.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;

final class LogoutClickListener implements View.OnClickListener {
    final LCMasterInfoUI activity;
    
    LogoutClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        // updateAvailable is false only for the duration of resetData and is set back to true
        // right after.
        LCApplication.updateAvailable = false;
        AppDataManager.resetData();
        LCApplication.updateAvailable = true;
        
        activity.finish();
        activity.sendBroadcast(new Intent("com.beldaren.cmcccontacts.action.master_login_out_action"));
        
    }
}
