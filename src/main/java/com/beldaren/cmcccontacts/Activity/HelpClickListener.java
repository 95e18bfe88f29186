/*
 * On click, shows a new HelpFragment through the showFragment method of the fragment's activity
 * field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {

    final SetFragment fragment;

    HelpClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View arg0) {
        fragment.activity.showFragment(new HelpFragment());
    }
}
