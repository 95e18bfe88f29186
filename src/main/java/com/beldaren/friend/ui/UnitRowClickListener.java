/*
 * A click listener for a row holding a check box: a tap anywhere on the row flips that box with
 * toggle, as tapping the box would.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.CheckBox;

final class UnitRowClickListener implements View.OnClickListener {
    final FriendPublishedUI owner;
    private final CheckBox checkBox;

    UnitRowClickListener(FriendPublishedUI owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        checkBox.toggle();
    }
}
