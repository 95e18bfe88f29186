/*
 * Confirm button for the owner's dialog: it runs the owner's saveGroup() first and then dismisses
 * the dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ConfirmDismissListener2 implements View.OnClickListener {
    ConfirmDismissListener2(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onClick(View view) {
        owner.saveGroup();
        owner.dialog.dismiss();
    }
    
    final LCGroupEditUI owner;

}
