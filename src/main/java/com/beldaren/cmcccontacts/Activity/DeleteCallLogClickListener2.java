/*
 * Confirm-button handler that deletes call log entries for one number through PhoneUtils and
 * reports the outcome in a toast. On success it also removes the number from the cached
 * CallLogList and asks the contacts service to sync.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.CallLogList;
import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class DeleteCallLogClickListener2 implements View.OnClickListener {
    final LCDialUI activity;
    private final String phoneNumber;
    private final int callType;

    DeleteCallLogClickListener2(LCDialUI lCDialUI, String phoneNumber, int callType) {
        activity = lCDialUI;
        this.phoneNumber = phoneNumber;
        this.callType = callType;
    }

    @Override
    public final void onClick(View view) {
        int deleteCallLogsByNumber = PhoneUtils.deleteCallLogByNumber(activity, phoneNumber);
        // -1 signals a failed delete; any other value is the count shown to the user, so 3 gives a
        // toast saying 3 records of that number were deleted.
        if (deleteCallLogsByNumber != -1) {
            Toast.makeText(activity, "删除" + phoneNumber + "的" + deleteCallLogsByNumber + "条记录", Toast.LENGTH_SHORT).show();
            // The cached entry, chosen by number and callType, is removed only after the delete
            // succeeds.
            CallLogList.removeLog(phoneNumber, callType);
            ContactsService.instance.syncContacts();
        } else {
            Toast.makeText(activity, "删除数据时发生错误", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed after both success and failure.
        activity.dismissDialog();
    }
}
