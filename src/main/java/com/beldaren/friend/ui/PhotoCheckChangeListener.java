/*
 * Keeps selectedUnitIds in step with one checkbox. At its index the array holds that unit's code
 * from unitCodes while the box is checked, and null when it is unchecked. Both arrays must
 * therefore be longer than index.
 */
package com.beldaren.friend.ui;

import android.widget.CompoundButton;

final class PhotoCheckChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final FriendPublishedUI owner;
    private final int index;

    PhotoCheckChangeListener(FriendPublishedUI owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            owner.selectedUnitIds[index] = owner.unitCodes[index];
        } else {
            owner.selectedUnitIds[index] = null;
        }
    }
}
