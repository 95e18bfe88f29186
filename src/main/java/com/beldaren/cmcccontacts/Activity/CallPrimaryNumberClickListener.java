/*
 * Calls the contact's default phone number, or shows a short toast instead when there is none.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallPrimaryNumberClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    CallPrimaryNumberClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty is true for both null and "", so a missing number and a blank one both
        // end in the toast, not a call.
        if(TextUtils.isEmpty(this.activity.person.getDefaultPhoneNumber())) {
            Toast.makeText(this.activity, "主号码为空", Toast.LENGTH_SHORT).show();
        }
        else {
            // The number is read again here rather than kept from the check above.
            PhoneUtils.call(this.activity, this.activity.person.getDefaultPhoneNumber());
        }
    }
}
