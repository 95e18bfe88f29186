/*
 * Closes the publishing screen's discardDialog and does nothing else, so the screen stays open.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    DismissPopupListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.discardDialog.dismiss();
    }
}
