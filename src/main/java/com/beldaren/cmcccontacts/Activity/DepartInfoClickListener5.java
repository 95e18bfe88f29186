/*
 * On click, starts the SMS composer through PhoneUtils with the activity's unusedTitle field. The
 * field is read when the click happens, not when the listener is created.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

/**
 * Opens the SMS composer for the number of the department field that was pressed.
 */
final class DepartInfoClickListener5 implements View.OnClickListener {
    final DepartInfoActivity activity;

    DepartInfoClickListener5(DepartInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhoneUtils.openSmsComposer(activity, activity.unusedTitle);
    }
}
