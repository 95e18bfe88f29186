/*
 * Receives the results of async cursor queries for LCComposeMessageUI. For token 9527 it finds the
 * row whose second column equals the select_id extra, swaps the cursor into the message adapter
 * and selects that row. It then focuses the editor and clears the conversation's loading flag.
 * Other tokens are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

final class QueryHandler extends AsyncQueryHandler {
    final LCComposeMessageUI activity;

    public QueryHandler(LCComposeMessageUI lccomposemessageui,
            ContentResolver contentresolver) {
        super(contentresolver);
        activity = lccomposemessageui;
    }

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		int position = -1;
		
		
		switch (token) {
		case 9527:
			long select_id = activity.getIntent().getLongExtra("select_id", -1);
			if (select_id != -1 ) {
				
				// Rewinding to -1 makes the first moveToNext land on row 0, so every row is
				// checked.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					long msgId = cursor.getLong(1);
					if (msgId == select_id) {
						position = cursor.getPosition();
						break;
					}
				}
				
			}
			activity.messageAdapter.changeCursor(cursor);
			if (position != -1) {
				activity.messageList.setSelection(position);
			}
			activity.editor.requestFocus();
			activity.conversation.setLoading(false);
			// This selection runs after the select_id one, so it wins when both are set, and the
			// pending value is cleared afterwards.
			if (activity.pendingDeletePosition != -1) {
				activity.messageList.setSelection(activity.pendingDeletePosition);
				LCComposeMessageUI.clearPendingDelete(activity);
			}
			return;

		}
	}

	@Override
	protected final void onDeleteComplete(int token, Object cookie, int result) {
		
	}

}
