/*
 * Click listener whose onClick does nothing, so a view given it accepts clicks without any effect.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

final class DownListNoopListener implements View.OnClickListener {

    final LCAppStoreDownListUI activity;
    
    DownListNoopListener(LCAppStoreDownListUI activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View v) {
    }
}
