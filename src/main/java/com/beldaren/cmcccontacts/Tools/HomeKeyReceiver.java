/*
 * Broadcast receiver for ACTION_CLOSE_SYSTEM_DIALOGS. It reads the "reason" extra and, when that
 * extra equals "homekey", calls onHomeKey on its owner's callback.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeKeyReceiver extends BroadcastReceiver {
    final SystemDialogWatcher owner;
    
    HomeKeyReceiver(SystemDialogWatcher owner) {
        this.owner = owner;
    }
    final String reasonKey           = "reason";
    final String reasonGlobalActions = "globalactions";
    final String reasonRecentApps    = "recentapps";
    final String reasonHomeKey       = "homekey";
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){  
            String reason = intent.getStringExtra(reasonKey);  
            // The owner's callback is read on every broadcast, so it can be set or replaced after
            // registration; a null callback or a missing reason drops the event.
            if (reason != null&&null!=
            		this.owner.callback) {  
                if (reason.equals(reasonHomeKey)) {  
                	this.owner.callback.onHomeKey();  
                } else if (reason.equals(reasonRecentApps)) {  
                	HomeKeyListener recentAppsListener = this.owner.callback;  
                }     
            }     
      }  
    }  

}
