/*
 * Opens the app list screen from the download list screen on click, leaving the download screen
 * open underneath because it is not finished.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

final class DownListAppsListener implements View.OnClickListener {
    final LCAppStoreDownListUI activity;
    
    DownListAppsListener(LCAppStoreDownListUI activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity, LCAppStoreAppsUI.class);
        activity.startActivity(intent);

    }
}
