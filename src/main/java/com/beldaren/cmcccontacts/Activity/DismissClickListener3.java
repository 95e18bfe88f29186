/*
 * Cancel button of MasterInfoHandler's upload-error dialog: it only closes headDialog and leaves
 * the activity and upload state as they are.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {

    final MasterInfoHandler handler;

    DismissClickListener3(MasterInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.headDialog.dismiss();
    }
    
}
