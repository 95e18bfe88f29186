/*
 * Reads callDialog and phoneNum from the screen at click time, so it dials whatever number the
 * screen holds then.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

/**
 * Confirms the call dialog: closes it, then dials the shop's number.
 */
final class CallDialogConfirmListener implements View.OnClickListener {

	final YellowDetaileUI ui;

	CallDialogConfirmListener(YellowDetaileUI ui)
	{
		this.ui = ui;
	}

	@Override
	public final void onClick(View paramView) {
		// The dialog is closed before the dial starts.
		ui.callDialog.dismiss();
		PhoneUtils.call(ui, ui.phoneNum);
	}

}
