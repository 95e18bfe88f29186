/*
 * Receives async call log query results for the details screen and hands the cursor to its
 * adapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class CallLogQueryHandler extends AsyncQueryHandler {
    final LCCallLogDetails details;

    public CallLogQueryHandler(LCCallLogDetails details, ContentResolver cr) {
        super(cr);
        this.details=details;
    }

    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        switch (token) {
        case 0:
            // An empty result closes the screen, yet the cursor still goes to the adapter below; a
            // null cursor skips the finish.
            if (cursor != null && cursor.getCount() == 0) {
                details.finish();
            }
            details.adapter.changeCursor(cursor);
            break;
        }
    }
}
