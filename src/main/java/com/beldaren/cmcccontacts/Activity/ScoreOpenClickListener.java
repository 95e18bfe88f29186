/*
 * Opens LCScoreUI from the info screen on click, passing no extras.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ScoreOpenClickListener implements View.OnClickListener {
    final LCMasterInfoUI activity;
    
    ScoreOpenClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LCScoreUI.class);
        activity.startActivity(intent);
    }
}
