/*
 * Handles a tap on the add button of a contact row in the selection list. A plain person goes to
 * the activity's onItemClick with the row view and position, so it takes the same path as tapping
 * the row. For a department in selectMode 1, a confirm dialog shows the department's total head
 * count and is wired to SelectDepartmentConfirmListener and DialogCancelListener. In selectMode 0,
 * a warning that several people cannot be chosen is shown instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class ContactItemAddClickListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        if (!(person instanceof TDepartment))
        {
            // The position is passed as both the position and the id, and the AdapterView argument
            // is null.
            adapter.activity.onItemClick(null, itemView, position, position);
        }
        else
        /* 是分组 */
        {
            if (adapter.activity.selectMode == 1)
            {
                final TDepartment department = (TDepartment) person;
                // The head count only fills in the prompt text; the confirm listener does the
                // actual selecting.
                int total = department.getAllPersonsCount();
                adapter.activity.tipDialog = DialogUtils.createConfirmDialog(
                        adapter.activity, adapter.activity.title + " - 选择联系人",
                        "不", "是的", "您要选择整个" + person.name() + "共" + total
                                + "人吗?",
                        new SelectDepartmentConfirmListener(this, department),
                        new DialogCancelListener(this),
                        adapter.activity.screenWidth);
            }
            else if (adapter.activity.selectMode == 0)
            {
                adapter.confirmDialog = DialogUtils.createConfirmDialog(
                        adapter.activity, "警告", "", "确定", "不能选择多人！",
                        new DialogOkListener(this), null,
                        adapter.activity.screenWidth);
            }

        }
    }

    ContactItemAddClickListener(ContactSelectAdapter2 adapter,
            TPerson person, View itemView, int position)
    {
        this.adapter = adapter;
        this.person = person;
        this.itemView = itemView;
        this.position = position;
    }

    final ContactSelectAdapter2 adapter;
    private final TPerson person;
    private final View itemView;
    private final int position;
}
