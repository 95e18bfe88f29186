/*
 * Finishes the app list screen when the bound view is clicked, with no other cleanup.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

final class AppsCloseListener implements View.OnClickListener {
    final LCAppStoreAppsUI activity;
    
    AppsCloseListener(LCAppStoreAppsUI activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
