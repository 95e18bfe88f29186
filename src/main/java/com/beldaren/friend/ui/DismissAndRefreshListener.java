/*
 * Retry button. It closes the retry dialog first and then calls loadUnitList again on the
 * publishing screen.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class DismissAndRefreshListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    DismissAndRefreshListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.retryDialog.dismiss();
        owner.loadUnitList();
    }
}
