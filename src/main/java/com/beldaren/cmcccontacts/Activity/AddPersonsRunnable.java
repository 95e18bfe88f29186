/*
 * Selects a large department's members off the UI thread, then sends message what 1 to the
 * selection screen's handler. The loop stops at the first person trySelect rejects. The message is
 * sent whether or not the loop stopped early.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class AddPersonsRunnable implements Runnable {
    final DepartmentSelectListener owner;

    private final ArrayList persons;

    AddPersonsRunnable(DepartmentSelectListener owner, ArrayList persons) {
        this.owner = owner;
        this.persons = persons;
    }

    @Override
    public final void run() {
        for (TPerson person : (ArrayList<TPerson>) this.persons) {
            // owner.owner.owner leads from the department listener, through the row listener and
            // the adapter, to the selection activity.
            if (!this.owner.owner.owner.activity.trySelect(person)) {
                break;
            }
        }
        Message message = new Message();
        message.what = 1;
        this.owner.owner.owner.activity.handler.sendMessage(message);
    }
}
