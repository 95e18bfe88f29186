/*
 * DoneCallback that responds to completion by calling the service's queryContacts.
 */
package com.beldaren.cmcccontacts.Service;

final class RefreshCallback implements DoneCallback {
    final ContactsService service;

    RefreshCallback(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void onDone() {
        this.service.queryContacts();
    }
}
