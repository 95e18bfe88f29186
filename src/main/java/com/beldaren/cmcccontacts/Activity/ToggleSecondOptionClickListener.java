/*
 * Lets a tap on the whole row flip the hangupSmsBox check box, which fires that box's
 * checked-change listener when the state changes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ToggleSecondOptionClickListener implements View.OnClickListener {

    final SetFragment fragment;

    ToggleSecondOptionClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        fragment.hangupSmsBox.setChecked(!fragment.hangupSmsBox.isChecked());
    }
}
