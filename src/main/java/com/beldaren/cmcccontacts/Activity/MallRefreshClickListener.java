/*
 * Refresh button of the score mall: it sets the list view's tag to 1 first, so the tag is already
 * in place when refresh runs.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class MallRefreshClickListener implements View.OnClickListener {
    final LCScoreMallActivity activity;

    MallRefreshClickListener(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.listView.setTag(Integer.valueOf(1));
        activity.refresh();
    }
}
