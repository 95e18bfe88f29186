/*
 * Dials whatever value the touch listener last stored in the activity's personPath, so that field
 * must be set before this popup item is used.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallNumberClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    CallNumberClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any failure while placing the call is swallowed, and the tap then does nothing.
        try {
            PhoneUtils.call(this.activity, this.activity.personPath);
        }
        catch(Exception e) {
        }
    }
}
