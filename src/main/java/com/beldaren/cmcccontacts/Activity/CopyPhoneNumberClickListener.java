/*
 * Puts the activity's personPath, the value of the row the touch listener last selected, on the
 * clipboard as plain text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.ClipboardManager;
import android.view.View;

final class CopyPhoneNumberClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    CopyPhoneNumberClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // "clipboard" is the system clipboard service name. Any failure is swallowed, so the copy
        // can fail without a message.
        try {
            ((ClipboardManager)this.activity.getSystemService("clipboard")).setText(this.activity.personPath);
        }
        catch(Exception e) {
        }
    }
}
