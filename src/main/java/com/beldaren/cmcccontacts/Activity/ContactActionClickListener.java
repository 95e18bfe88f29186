/*
 * Chooses the contact action from where the person is stored. A local contact (IsLocal true) is
 * edited; any other contact is inserted as a new one.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ContactActionClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ContactActionClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.person.IsLocal()) {
            this.activity.editContact();
        }
        else {
            this.activity.insertContact();
        }
    }
}
