/*
 * Applies a choice from the avatar picker: the tapped position becomes owner.avatarIndex, the
 * header image shows that groupAvatarIds entry, and the picker closes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.R;

final class AvatarPickListener implements AdapterView.OnItemClickListener {
    AvatarPickListener(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        owner.avatarIndex = i;
        owner.headPortraitView.setImageResource(LCGroupEditUI.groupAvatarIds[owner.avatarIndex]);
        owner.dismissPicker();
        // Only when handleFlag is 16 is the pick also written to editingGroup's name. The name is
        // "-2" when the index equals the default-avatar drawable id, and otherwise the
        // avatarNumbers entry.
        if (owner.handleFlag == 16) {
            if (owner.avatarIndex == R.drawable.group_default_avatar) {
                owner.editingGroup.setName("-2");
            } else {
                owner.editingGroup.setName(String.valueOf(owner.avatarNumbers[owner.avatarIndex]));
            }
        }
    }
    
    final LCGroupEditUI owner; //外部类引用，不是静态


}
