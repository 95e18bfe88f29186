/*
 * Ends the share-select screen with result code 0 and no data, which the caller sees as the same
 * value as Activity.RESULT_CANCELED.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CancelResultListener implements View.OnClickListener {
    private final LCACTShareSelectPersonUI activity;

    CancelResultListener(LCACTShareSelectPersonUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
