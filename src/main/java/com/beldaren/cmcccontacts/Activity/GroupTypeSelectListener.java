/*
 * Applies a choice from the group-type picker. Position 0 sets the label to the work circle and
 * mode 1, and position 1 sets the life circle and mode 2. Any other position leaves both
 * unchanged. The picker closes in every case.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class GroupTypeSelectListener implements AdapterView.OnItemClickListener {
    GroupTypeSelectListener(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (i) {
            case 0:
                this.owner.groupZoneView.setText("工作圈");
                this.owner.mode = 1;
                break;
            case 1:
                this.owner.groupZoneView.setText("生活圈 ");
                this.owner.mode = 2;
                break;
        }
        this.owner.dismissPicker();
        // As with the avatar picker, the type is copied into editingGroup's status only when
        // handleFlag is 16.
        if (this.owner.handleFlag == 16) {
            this.owner.editingGroup.setStatus(Integer.valueOf(this.owner.mode));
        }
    }

    final LCGroupEditUI owner;
}
