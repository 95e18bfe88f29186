/*
 * Applies the action picked from a contact's long-press menu to that contact's default phone
 * number, or opens the contact's details, then always dismisses the menu dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class ContactMenuListener implements AdapterView.OnItemClickListener {
    final ContactLongClickListener owner;
    private final TPerson person;


    ContactMenuListener(ContactLongClickListener contactLongClickListener, TPerson tPerson) {
        owner = contactLongClickListener;
        person = tPerson;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Indices follow the string array in ContactLongClickListener: 0 call, 1 edit before call,
        // 2 SMS, 3 details, 4 copy.
        switch (position) {
            case 0:
                PhoneUtils.call(owner.activity, this.person.getDefaultPhoneNumber());
                break;
            case 1:
                owner.activity.showKeyboardWithNumber(this.person.getDefaultPhoneNumber());
                break;
            case 2:
                LCDialUI lCDialUI2 = owner.activity;
                LCDialUI.sendSms(this.person.getDefaultPhoneNumber());
                break;
            case 3:
                LCDialUI lCDialUI = owner.activity;
                TPerson tPerson = this.person;
                // Details are opened from the whole TPerson rather than from a number.
                PhoneUtils.openPersonInfo(lCDialUI, tPerson);
                break;
            case 4:
                owner.activity.copyToClipboard(this.person.getDefaultPhoneNumber());
                break;
            default:
                break;
        }
        // This runs for every index, unknown ones included, so the menu closes after any tap.
        owner.activity.dismissDialog();
    }
}
