/*
 * Close button of the score screen: it calls finish on the LCScoreUI it was constructed with.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ScoreCloseClickListener implements View.OnClickListener {
    final LCScoreUI activity;

    ScoreCloseClickListener(LCScoreUI lcscoreui) {
        super();
        activity = lcscoreui;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
