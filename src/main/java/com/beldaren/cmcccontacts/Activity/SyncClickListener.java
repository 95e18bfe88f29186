/*
 * Starts a manual update check: it builds an UpdateChecker with the host activity, true and the
 * fragment's screen width, clears the static updateSucceeded flag before starting, then starts it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.UpdateChecker;

final class SyncClickListener implements View.OnClickListener {

    final SetFragment fragment;

    SyncClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View arg0) {
        UpdateChecker updater = new UpdateChecker(fragment.getActivity(), true, fragment.screenWidth);
        UpdateChecker.updateSucceeded = false;
        updater.start();
    }
}
