/*
 * Completion side of asynchronous content queries, where each result cursor is handed to a
 * background loader task chosen by the token. Token 0 feeds ContactsLoadTask, which reports to
 * ContactLoadHandler, and token 3 feeds GroupListLoader, which reports to UpdateHandler. Both
 * handlers live in static ContactsService fields and are created on first use. The tasks are
 * stored on the service, so a newer result can cancel an older run.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.beldaren.cmcccontacts.export.ContactsLoadTask;
import com.beldaren.cmcccontacts.export.GroupListLoader;

final class ContactQueryHandler extends AsyncQueryHandler {
    final ContactsService service;

    public ContactQueryHandler(ContactsService contactsService, ContentResolver cr) {
        super(cr);
        this.service = contactsService;
    }

    @Override
    protected final void onQueryComplete(int queryToken, Object cookie, Cursor cursor) {
        switch (queryToken) {
            case 0:
                // The first result creates the handler. Later results cancel the previous task
                // with interruption before replacing it.
                if (ContactsService.uiHandler == null) {
                    ContactsService.uiHandler = new ContactLoadHandler(this);
                } else if (this.service.contactTask != null) {
                    this.service.contactTask.cancel(true);
                }
                this.service.contactTask = new ContactsLoadTask(ContactsService.uiHandler);
                // The cursor passes to the task, and nothing here closes it.
                this.service.contactTask.execute(new Cursor[]{cursor});
                break;
            case 3:
                if (ContactsService.adHandler == null) {
                    ContactsService.adHandler = new UpdateHandler(this);
                } else if (this.service.dataTask != null) {
                    this.service.dataTask.cancel(true);
                }
                this.service.dataTask = new GroupListLoader(ContactsService.adHandler);
                this.service.dataTask.execute(new Cursor[]{cursor});
                break;
        }
    }
}
