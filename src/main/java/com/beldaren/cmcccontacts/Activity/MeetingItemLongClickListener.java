package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Shows a one-item dialog to delete the long-pressed meeting. Returning true consumes the press so
 * no item click fires.
 */
final class MeetingItemLongClickListener implements AdapterView.OnItemLongClickListener {
	MeetingItemLongClickListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
public final boolean onItemLongClick(AdapterView<?> parent, View view,
		final int position, long id) {
	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
	String[] items = new String[] { "删除会议记录" };
	dialog.setItems(items, new DeleteConfirmListener(this,
			position));
	dialog.setTitle("删除会议记录")
			.setNegativeButton("取消",
					new CancelDialogListener(this))
			.create().show();
	return true;
}
 
 

}
