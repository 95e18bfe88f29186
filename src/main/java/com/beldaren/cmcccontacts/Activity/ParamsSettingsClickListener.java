/*
 * On click, shows a new ParamsSettingsFragment through the showFragment method of the fragment's
 * activity field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ParamsSettingsClickListener implements View.OnClickListener {

    final SetFragment fragment;

    ParamsSettingsClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View arg0) {
        fragment.activity.showFragment(new ParamsSettingsFragment());
    }

}
