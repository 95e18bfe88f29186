/*
 * Opens the score mall by starting LCScoreMallActivity with a plain intent. LCScoreUI is not
 * finished, so it stays underneath.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ScoreOpenMallClickListener implements View.OnClickListener {
    final LCScoreUI activity;

    ScoreOpenMallClickListener(LCScoreUI lcscoreui) {
        super();
        activity = lcscoreui;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LCScoreMallActivity.class);
        activity.startActivity(intent);
    }
}
