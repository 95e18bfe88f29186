/*
 * Shows the title popup below titleView on click; a tap while it is already showing, or when no
 * popup exists, is ignored.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class TitlePopupClickListener implements android.view.View.OnClickListener {
    final FriendMainUI owner;

    TitlePopupClickListener(FriendMainUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.centerPopup != null && !owner.centerPopup.isShowing()) {
            owner.centerPopup.showAsDropDown(owner.titleView);
            owner.centerPopup.update();
        }
    }
}
