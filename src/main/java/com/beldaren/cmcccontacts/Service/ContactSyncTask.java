/*
 * Timer task that calls the service's reminderTask.onDone on the timer's thread.
 */
package com.beldaren.cmcccontacts.Service;

import java.util.TimerTask;

final class ContactSyncTask extends TimerTask {
    final ContactsService service;

    ContactSyncTask(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void run() {
        this.service.reminderTask.onDone();
    }
}
