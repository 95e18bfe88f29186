/*
 * Closes the contact detail activity when its view is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    FinishClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
