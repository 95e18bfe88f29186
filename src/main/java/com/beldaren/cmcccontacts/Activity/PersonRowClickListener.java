/*
 * Handles the add button on a list row. For a person it calls the activity's onItemClick with the
 * stored view and position, the same path as a normal row tap. For a department, selectMode 1
 * shows a dialog offering to select the whole department, and selectMode 0 shows a warning that
 * only one person may be chosen. Any other mode does nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class PersonRowClickListener implements View.OnClickListener {
    final PersonListAdapter owner;

    /**
     * The row position captured at bind time; it is passed to onItemClick as both the position and
     * the id.
     */
    private final int position;
    private final TPerson person;
    private final View view;

    PersonRowClickListener(PersonListAdapter owner, TPerson person, View view, int position) {
        this.owner = owner;
        this.person = person;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.person instanceof TDepartment) {
            // 如果是点击部门
            if (this.owner.activity.selectMode == 1) {
                final TDepartment dept = (TDepartment) this.person;

                int allPersonCount = dept.getAllPersonsCount();
                String info = "您要选择整个" + this.person.name() + "共" + allPersonCount + "人吗?";
                // The dialog is stored on the activity so that the listeners can dismiss it. The
                // text states the department's full head count, and the buttons read "不" and "是的".
                this.owner.activity.confirmDialog = DialogUtils.createConfirmDialog(
                        this.owner.activity, this.owner.activity.title + " - 选择联系人",
                        "不", "是的", info,
                        new DepartmentSelectListener(this, dept),
                        new CancelSelectListener(this), this.owner.activity.screenWidth);
            } else {
				if (this.owner.activity.selectMode == 0) {
					// This dialog has only a confirm button, wired to WarningDismissListener; the
					// cancel listener is null.
					this.owner.dialog = DialogUtils.createConfirmDialog(this.owner.activity,
							"警告",
							"", "确定", "不能选择多人！",
							new WarningDismissListener(this), null, this.owner.activity.screenWidth);
				}
            }
        } else {
            this.owner.activity.onItemClick(null, this.view, this.position, this.position);
        }
    }
}
