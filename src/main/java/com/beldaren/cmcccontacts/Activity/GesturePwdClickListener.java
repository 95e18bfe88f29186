/*
 * Starts LCCreateGesturePwdUI when clicked, using the settings fragment's host activity both as
 * the intent context and as the starter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class GesturePwdClickListener implements View.OnClickListener {

    final SetFragment fragment;

    GesturePwdClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = new Intent(fragment.getActivity(), LCCreateGesturePwdUI.class);
        fragment.getActivity().startActivity(intent);
    }
}
