/*
 * Click handler that closes the owner's dialog and does nothing else.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissListener implements View.OnClickListener {
    DismissListener(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onClick(View view) {
        owner.dialog.dismiss();
    }

    final LCGroupEditUI owner;
}
