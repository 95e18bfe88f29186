/*
 * Handles taps on a row of the contact selection list. A plain person is passed to the activity's
 * onItemClick with the row view and position captured when the listener was built. A department
 * row in select mode 1 opens a confirm dialog offering to pick the whole department, and mode 0
 * shows a warning that several people cannot be chosen; other modes do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class PersonClickListener implements android.view.View.OnClickListener {

	PersonClickListener(ContactSelectAdapter contactselectadapter,
			TPerson tperson, View view, int i) {
		owner = contactselectadapter;
		person = tperson;
		this.view = view;
		position = i;
	}

	public final void onClick(View view) {
		// 若选择的是联系人
		if (!(person instanceof TDepartment))
			owner.activity.onItemClick(null, this.view, position, position);
		else if (owner.activity.selectMode == 1) {
			TDepartment tdepartment = (TDepartment) person;
			// The count from getAllPersonsCount is placed in the question text.
			int allPersonsCount = tdepartment.getAllPersonsCount();
			owner.activity.confirmDialog = DialogUtils.createConfirmDialog(
					owner.activity,
					(new StringBuilder(String.valueOf(owner.activity.title)))
							.append(" - 选择联系人").toString(), "不", "是的",
					(new StringBuilder("您要选择整个")).append(person.name()).append("共")
							.append(allPersonsCount).append("人吗?").toString(),
					new DepartmentSelectAllListener(this, tdepartment),
					new DismissDialogListener3(this), owner.activity.screenWidth);
		} else if (owner.activity.selectMode == 0)
			owner.dialog = DialogUtils.createConfirmDialog(owner.activity,
					"警告", "", "确定", "不能选择多人！",
					new DialogDismissListener(this), null, owner.activity.screenWidth);
	}

	private final int position;
	private final TPerson person;
	final ContactSelectAdapter owner;
	private final View view;
}
