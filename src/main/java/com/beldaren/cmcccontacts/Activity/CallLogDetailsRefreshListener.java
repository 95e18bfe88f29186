/*
 * Callback that re-runs the call log query on the details screen when an adapter-side operation
 * reports that it has finished.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Adapter.OnFinishedCallback;

final class CallLogDetailsRefreshListener implements OnFinishedCallback {
    final LCCallLogDetails details;

    CallLogDetailsRefreshListener(LCCallLogDetails details) {
        this.details=details;
    }

    public final void onFinished() {
        details.queryCallLogs();
    }
}
