/*
 * Item click handler for the restore choice dialog. It passes the mode string fixed at
 * construction and the tapped row position to RestoreHelper.restoreBackup, then dismisses the
 * static choice dialog.
 */
package com.beldaren.cmcccontacts.App;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RestoreHelper owner;
	private final String mode;

	DialogItemClickListener(RestoreHelper helper, String modeValue) {
		owner = helper;
		mode = modeValue;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		owner.restoreBackup(mode, position);
		RestoreHelper.choiceDialog.dismiss();
	}
}
