/*
 * Confirm button that calls the owner's deleteGroup() and then dismisses the owner's dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SaveDismissListener implements View.OnClickListener {
    SaveDismissListener(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onClick(View view) {
        owner.deleteGroup();
        owner.dialog.dismiss();
    }

    final LCGroupEditUI owner;
}
