/*
 * Copies the activity's unusedTitle text to the clipboard with the text-only clipboard service.
 * Unlike the person copier, any failure here is not caught.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.ClipboardManager;
import android.view.View;

final class DepartInfoCopyClickListener implements View.OnClickListener {
    final DepartInfoActivity activity;

    DepartInfoCopyClickListener(DepartInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((ClipboardManager)this.activity.getSystemService("clipboard")).setText(this.activity.unusedTitle);
    }
}
