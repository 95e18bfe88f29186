/*
 * Handles taps in the six-item menu shown for a call log entry with a blank name. The tapped index
 * selects delete, call, edit before call, SMS, add contact or copy, and each acts on the captured
 * entry's number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallLogMenuListener implements AdapterView.OnItemClickListener {
    final CallLogLongClickListener owner;
    /**
     * List row of the long-pressed entry, kept apart from the menu index parameter that shadows it
     * in onItemClick.
     */
    private final int position;
    private final CallLogBean callLog;


    CallLogMenuListener(CallLogLongClickListener callLogLongClickListener, int position, CallLogBean callLog) {
        owner = callLogLongClickListener;
        this.position = position;
        this.callLog = callLog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Indices must match the order of the string array built in CallLogLongClickListener;
        // reordering one without the other runs the wrong action.
        switch (position) {
            case 0:
                // Delete is the only case that does not call dismissDialog here; it hands the row
                // position and number to confirmDeleteCallLogs.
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
                // sendSms is static on LCDialUI and takes only the number.
                LCDialUI.sendSms(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            case 4:
                LCDialUI lCDialUI2 = owner.activity;
                LCDialUI.addNewContact(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            case 5:
                owner.activity.copyToClipboard(callLog.getNumber());
                owner.activity.dismissDialog();
                break;
            default:
                break;
        }

    }
}
