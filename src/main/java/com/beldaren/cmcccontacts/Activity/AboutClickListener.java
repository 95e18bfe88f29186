/*
 * Opens the about screen from the settings fragment: a click builds an explicit intent for
 * LCAboutUI using the application context and starts it through the fragment.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {

    final SetFragment fragment;

    AboutClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), LCAboutUI.class);
        fragment.startActivity(intent);
    }

}
