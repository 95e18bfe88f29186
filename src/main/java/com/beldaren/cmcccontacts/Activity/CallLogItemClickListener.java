/*
 * Handles a choice from a menu for one call log entry on the details screen. The entry is fixed at
 * construction by position, while the clicked index picks the action. Index 0 deletes that call
 * log row and then re-queries; other indexes do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    final LCCallLogDetails details;
    private final int position;

    CallLogItemClickListener(LCCallLogDetails details, int position) {
        this.details=details;
        this.position=position;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int which,
            long id) {
        // The adapter item is read as a Cursor, and its column 4 supplies the id passed to
        // deleteCallLogById; a null item skips everything.
        Cursor cursor = (Cursor) details.adapter.getItem(position);
        if (cursor != null) {
            int logId = cursor.getInt(4);
            switch (which) {
            case 0:
                int deleteItem = PhoneUtils.deleteCallLogById(details, String.valueOf(logId));
                // A count above zero refreshes the list; zero or less shows a toast instead.
                if (deleteItem > 0) {
                    details.queryCallLogs();
                } else {
                    Toast.makeText(details, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT)
                            .show();
                }
                // The dialog closes after a delete attempt whether or not it succeeded.
                details.dismissDialog();
                break;

            default:
                break;
            }
        }
    }
}
