/*
 * Opens the theme selection screen from the fragment's host activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ThemeSettingClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    ThemeSettingClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() returns null when the fragment is not attached, so this call needs an
        // attached fragment.
        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), SetThemeActivity.class));
    }
}
