/*
 * Closes the call log details dialog on click and does nothing else.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final LCCallLogDetails details;

    RefreshClickListener(LCCallLogDetails details) {
        this.details=details;
    }

    public final void onClick(View v) {
        details.dismissDialog();
    }
}
