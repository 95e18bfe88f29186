/*
 * Closes the download screen's current dialog on click, leaving lists and downloads unchanged.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

final class DownListDismissListener implements View.OnClickListener {
    
    final LCAppStoreDownListUI activity;
    
    DownListDismissListener(LCAppStoreDownListUI activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
