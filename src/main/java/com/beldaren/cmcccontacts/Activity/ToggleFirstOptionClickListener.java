/*
 * Lets a tap on the whole row flip the usePasswordBox check box, which fires that box's
 * checked-change listener when the state changes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ToggleFirstOptionClickListener implements View.OnClickListener {

    final SetFragment fragment;

    ToggleFirstOptionClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        fragment.usePasswordBox.setChecked(!fragment.usePasswordBox.isChecked());
    }
}
