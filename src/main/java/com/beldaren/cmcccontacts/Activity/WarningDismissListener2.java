/*
 * OK button of the multi-select warning: dismisses the dialog the adapter stored when
 * ContactItemClickListener3 showed it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class WarningDismissListener2 implements View.OnClickListener {

	final ContactItemClickListener3 parent;

	WarningDismissListener2(ContactItemClickListener3 parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.dialog.dismiss();
	}
}
