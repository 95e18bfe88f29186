/*
 * Listens for the ACTION_CLOSE_SYSTEM_DIALOGS broadcast and passes it on to a HomeKeyListener
 * through HomeKeyReceiver. setCallback must run before register, because register and unregister
 * do nothing while no receiver exists.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 监听Home事件（home按键 以及最近使用的activity）*/
public final class SystemDialogWatcher {

    private IntentFilter filter;
    
    private HomeKeyReceiver receiver;
    
    private Context context;

    HomeKeyListener callback;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public final void setCallback(HomeKeyListener callback) {
        this.callback = callback;
        // Each call builds a new receiver, and unregister acts on the one from the latest call.
        receiver = new HomeKeyReceiver(this);
    }

    public final void register() {    
        if (receiver != null) context.registerReceiver(receiver, filter);
    }

    public final void unregister() {
        if (receiver != null) context.unregisterReceiver(receiver);
    }

}
