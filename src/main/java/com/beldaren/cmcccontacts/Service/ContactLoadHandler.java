/*
 * Receives a freshly loaded local-contacts department from the load task. If it replaces the
 * stored one, the handler saves it, rebuilds the phone-number index and broadcasts the contact
 * update. Message 17 carries the department as a Serializable under "localContacts", and every
 * code is still passed on to the base Handler.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TDepartment;

final class ContactLoadHandler extends Handler {
    final ContactQueryHandler queryHandler;

    ContactLoadHandler(ContactQueryHandler handler) {
        this.queryHandler = handler;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 17:
            	Intent intent;
                TDepartment fromDepart = (TDepartment) message.getData().getSerializable("localContacts");
                // The bundle must hold a department, because a missing one makes release() throw
                // here.
                fromDepart.release();
                // Only a true result from replaceDepart leads to saving, reindexing, the broadcast
                // and the service callback.
                if (AppDataManager.replaceDepart(fromDepart)) {
                    AppDataManager.saveAddBook();
                    // The index is cleared before fillTelMaps, so number lookups are rebuilt only
                    // from the new department.
                    AppDataManager.clearPhoneIndex();
                    AppDataManager.fillTelMaps();
                    intent = new Intent("com.beldaren.legendcontact.action.update_contact");
                    // Sent through the static ContactsService.instance, which must be set at this
                    // point.
                    ContactsService.instance.sendBroadcast(intent);
                    new StringBuilder("本机联系人变化为").append(fromDepart.personsSize());
                    ContactsService.onLocalContactsChanged();
                    break;
                }
                new StringBuilder("本机联系人未变化").append(fromDepart.personsSize());
                break;
        }
        super.handleMessage(message);
    }
}
