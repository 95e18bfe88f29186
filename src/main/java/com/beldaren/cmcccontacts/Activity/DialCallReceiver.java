/*
 * Broadcast receiver for the dial screen that handles two actions. A call log update refreshes the
 * displayed call log groups from the app and reapplies the active filter. A call-before-edit
 * request opens the keypad filled with the _phoneNum extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 拨号呼叫的广播接收者
 * */
final class DialCallReceiver extends BroadcastReceiver {
    final LCDialUI activity;

    /**
     * 拨号呼叫广播接收者
     * */
    DialCallReceiver(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.beldaren.legendcontact.action.update_calllog")) {
            // With no group list yet, showCallLogList is called instead and the filter is not
            // reapplied.
            if (activity.app.getGroupList() == null) {
                activity.showCallLogList();
                return;
            }
            activity.callLogs = activity.app.getGroupList();
            // An existing adapter is updated in place; without one, showCallLogs builds the list.
            if (activity.callLogAdapter != null) {
                activity.callLogAdapter.setData(activity.app.getGroupList());
                activity.callLogAdapter.notifyDataSetChanged();
            } else {
                activity.showCallLogs(activity.app.getGroupList());
            }
            switch (activity.filterType) {
                default:
                    break;

                // Only filter types 1 to 3 are reapplied; any other type skips filterByType.
                case 1:
                case 2:
                case 3:
                    activity.filterByType(activity.filterType);
                    break;
            }
        }
        if (intent.getAction().equals("com.beldaren.cmcccontacts.action.call_before_edit")) {
            activity.showKeyboardWithNumber(intent.getStringExtra("_phoneNum"));
        }
    }
}
