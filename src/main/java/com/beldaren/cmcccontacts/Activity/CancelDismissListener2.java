/*
 * Click handler that only closes the owner's dialog, leaving the group unsaved and undeleted.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CancelDismissListener2 implements View.OnClickListener {
    CancelDismissListener2(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }

    final LCGroupEditUI owner;
}
