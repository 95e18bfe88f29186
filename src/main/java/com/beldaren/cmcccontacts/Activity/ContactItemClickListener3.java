/*
 * Handles a tap on a row's add button. A plain person is passed to the activity's onItemClick as
 * if the row itself were clicked. A department opens a dialog asking to select all its members
 * when selectMode is 1, or a warning that several people cannot be picked when selectMode is 0;
 * any other mode does nothing. Each dialog is stored on the activity or the adapter so the
 * follow-up listeners can dismiss it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class ContactItemClickListener3 implements View.OnClickListener {

	final ContactListAdapter3 adapter;
	private final TPerson person;
	private final View itemView;
	private final int position;

	ContactItemClickListener3(ContactListAdapter3 adapter, TPerson paramTPerson,
			View item, int pos) {
		this.adapter = adapter;
		person = paramTPerson;
		itemView = item;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		if (!(person instanceof TDepartment)) {
			// The parent AdapterView is passed as null, and the position doubles as the row id,
			// matching the adapter's getItemId.
			adapter.activity.onItemClick(null, itemView, position,
					position);
		} else if (adapter.activity.selectMode == 1) {
			TDepartment d = (TDepartment) person;
			int count = d.getAllPersonsCount();

			adapter.activity.confirmDialog = DialogUtils.createConfirmDialog(adapter.activity, adapter.activity.title
					+ " - 选择联系人", "不", "是的", "您要选择整个"
					+ person.name() + "共" + count + "人吗?",
					new SelectDepartmentConfirmListener2(this, d),
					new SelectDepartmentCancelListener(this),
					adapter.activity.screenWidth);
		} else if (adapter.activity.selectMode == 0) {
			adapter.dialog = DialogUtils.createConfirmDialog(adapter.activity, "警告", "", "确定", "不能选择多人！",
					new WarningDismissListener2(this), null,
					adapter.activity.screenWidth);
		}
	}
}
