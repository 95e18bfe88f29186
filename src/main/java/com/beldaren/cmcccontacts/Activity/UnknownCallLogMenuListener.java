/*
 * Handles taps in the five-item menu shown for a call log entry that has a name. The entries are
 * delete, call, edit before call, SMS and copy, each applied to the captured entry's number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class UnknownCallLogMenuListener implements AdapterView.OnItemClickListener {
    final CallLogLongClickListener owner;
    /**
     * List row of the long-pressed entry, separate from the menu index parameter of onItemClick.
     */
    private final int position;
    private final CallLogBean callLog;

    /**
     * call log 菜单 listener
     * */
    UnknownCallLogMenuListener(CallLogLongClickListener callLogLongClickListener, int position, CallLogBean callLog) {
        owner = callLogLongClickListener;
        this.position = position;
        this.callLog = callLog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // This menu has no add-contact entry, so copy is at index 4 rather than 5 as in
        // CallLogMenuListener.
        switch (position) {
            case 0:
                // Delete is the only case without dismissDialog; the row position and number go to
                // confirmDeleteCallLogs.
                owner.activity.confirmDeleteCallLogs(this.position, callLog.getNumber());
                break;
            case 1:
                PhoneUtils.call(owner.activity, callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            case 2:
                owner.activity.showKeyboardWithNumber(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            case 3:
                LCDialUI lCDialUI = owner.activity;
                LCDialUI.sendSms(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            case 4:
                owner.activity.copyToClipboard(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            default:
                break;

        }
    }
}
