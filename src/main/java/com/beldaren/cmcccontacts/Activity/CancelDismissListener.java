/*
 * On a cancel click, closes the tip dialog held by the share-select screen, which it reaches
 * through the message handler's personUi field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CancelDismissListener implements View.OnClickListener {
    private final ShareSelectPersonMessageHandler holder;

    CancelDismissListener(ShareSelectPersonMessageHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.personUi.tipDialog.dismiss();
    }
}
