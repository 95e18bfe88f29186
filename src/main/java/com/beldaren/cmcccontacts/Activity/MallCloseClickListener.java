/*
 * Close button of the score mall: it calls finish on the LCScoreMallActivity it was constructed
 * with.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class MallCloseClickListener implements View.OnClickListener {
    final LCScoreMallActivity activity;

    MallCloseClickListener(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
