/*
 * Timer task that flushes the application's database helper on the timer thread each time it runs.
 */
package com.beldaren.cmcccontacts.Service;

import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.TimerTask;

final class ServiceReportTask extends TimerTask {
    final ContactsService service;

    ServiceReportTask(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void run() {
        LCApplication.getDbHelper().flush();
    }
}
