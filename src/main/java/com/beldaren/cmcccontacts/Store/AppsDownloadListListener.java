/*
 * Opens the download list screen from the app list screen with an explicit intent that carries no
 * app extra, unlike the row and detail click listeners.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

final class AppsDownloadListListener implements View.OnClickListener {
    final LCAppStoreAppsUI activity;
    
    AppsDownloadListListener(LCAppStoreAppsUI activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LCAppStoreDownListUI.class);
        activity.startActivity(intent);

    }

}
