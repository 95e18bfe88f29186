/*
 * Acts both as the long-press listener on the session list and as the item listener of the option
 * dialog it opens. The pressed session is kept in selected between those two calls.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * A long press offers to delete the session; the choice deletes it from the local database.
 */
final class CommunicationItemLongClickListener implements AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {
	final LCCommunicationUI ui;
	private MessageUiItem selected;

	CommunicationItemLongClickListener(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof MessageUiItem)) {
			// Returning false leaves the press unhandled, so no dialog opens for rows that are not
			// sessions.
			return false;
		}
		selected = (MessageUiItem) item;
		ui.dialog = DialogUtils.createListDialog(ui, "选项", new String[] { "删除会话" }, this, ui.screenWidth);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog has only one option, so any position means delete. It deletes the session
		// stored by the most recent long press.
		ui.dialog.dismiss();
		LCCommunicationUI.deleteSession(ui, selected);
	}
}
