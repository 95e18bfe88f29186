/*
 * Receives the async contact query for the backup screen and shows the number of returned rows as
 * the local contact count.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class ContactCountQueryHandler extends AsyncQueryHandler {
    final LCBackupContactsActivity activity;

    public ContactCountQueryHandler(LCBackupContactsActivity activity, ContentResolver cr) {
        super(cr);
        this.activity=activity;
    }

    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);

        switch (token) {
        case 0:
            // Stored in a static field, which BackupTask later shows as the server count after a
            // successful upload.
            LCBackupContactsActivity.localContactCount = cursor.getCount();
            LCBackupContactsActivity.localText.setText(LCBackupContactsActivity.localContactCount + "");
            break;
        }
    }
}
