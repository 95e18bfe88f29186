/*
 * Opens the exchange history screen by starting LCScoreHisUI with a plain intent that has no
 * extras. The mall is not finished, so it stays underneath.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class MallOpenHisClickListener implements View.OnClickListener {
    final LCScoreMallActivity activity;

    MallOpenHisClickListener(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LCScoreHisUI.class);
        activity.startActivity(intent);
    }
}
