/*
 * Retry button of the upload-error dialog that MasterInfoHandler builds: it reaches the activity
 * through the handler, restarts the upload and closes that dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ConfirmRetryClickListener implements View.OnClickListener {

    final MasterInfoHandler handler;

    ConfirmRetryClickListener(MasterInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.startUpload();
        handler.activity.headDialog.dismiss();
    }
}
