/*
 * DoneCallback that responds to completion by calling the static ContactsService.queryGroups.
 */
package com.beldaren.cmcccontacts.Service;

final class ShutdownCallback implements DoneCallback {
    final ContactsService service;

    ShutdownCallback(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void onDone() {
        ContactsService.queryGroups();
    }
}
