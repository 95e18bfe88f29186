/*
 * Refresh button of the score screen: it sets the list view's tag to 1 before calling refresh, the
 * same steps MallRefreshClickListener takes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ScoreRefreshClickListener implements View.OnClickListener {
    final LCScoreUI activity;

    ScoreRefreshClickListener(LCScoreUI lcscoreui) {
        super();
        activity = lcscoreui;
    }

    @Override
    public final void onClick(View view) {
        activity.listView.setTag(Integer.valueOf(1));
        activity.refresh();
    }
}
