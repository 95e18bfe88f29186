/*
 * DoneCallback that responds to completion by calling the service's syncContacts.
 */
package com.beldaren.cmcccontacts.Service;

final class ReconnectCallback implements DoneCallback {
    final ContactsService service;

    ReconnectCallback(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void onDone() {
        this.service.syncContacts();
    }
}
