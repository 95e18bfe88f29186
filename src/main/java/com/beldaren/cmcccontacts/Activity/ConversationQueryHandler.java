/*
 * Receives the results of asynchronous conversation queries and deletions on the thread that
 * created the handler, then updates LCConversationUI's adapter, state display and flags. Token
 * 1701 marks a conversation list load and token 1801 a deletion. On the first load after the
 * started flag is set, it also starts the sync service and posts a delayed re-query through
 * ConversationRefreshTask. Other tokens are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.beldaren.cmcccontacts.contact.ContactsBootstrap;

/**
 * 多线程查询handler
 */
final class ConversationQueryHandler extends AsyncQueryHandler {
    final LCConversationUI activity;

    /*
     * query handler
     */
    public ConversationQueryHandler(LCConversationUI conversationUI, ContentResolver contentResolver) {
        super(contentResolver);
        activity = conversationUI;
    }

    @Override
    protected final void onQueryComplete(int j, Object obj, Cursor cursor) {
        switch (j) {
            default:
                break;

            // Order matters here: state 1 is shown, the new cursor is swapped in, and then state 3
            // replaces state 1 when the adapter holds no rows.
            case 1701:
                activity.initialLoadDone = true;
                activity.showState(1);
                activity.conversationAdapter.changeCursor(cursor);
                int emptyCheck = activity.conversationAdapter.getCount();
                if (emptyCheck == 0) {
                    activity.showState(3);
                }
                // started is cleared first, so the sync start and the refresh 1000 ms later happen
                // once per time the flag is set.
                if (activity.started) {
                    activity.started = false;
                    Context applicationContext = activity.getApplicationContext();
                    ContactsBootstrap.startSyncService(applicationContext);
                    activity.conversationQuery.postDelayed(new ConversationRefreshTask(this), 1000);
                }
                int i = activity.lastListPosition;
                // -1 means no saved scroll position; it is cleared after the position is
                // restored.
                if (i != -1) {
                    activity.getListView().setSelectionFromTop(activity.lastListPosition, activity.lastListOffset);
                    activity.lastListPosition = -1;
                }
                break;

            // A query result carrying token 1801 is handled as a delete failure: an error is shown
            // and state 5 is set.
            case 1801:
                ContactsBootstrap.showDeleteError(activity);
                activity.showState(5);
                break;
        }
    }

    @Override
    protected final void onDeleteComplete(int i, Object obj, int j) {
        switch (i) {
            default:
                return;

            // A finished delete with token 1801 sets state 5; the count of deleted rows is not
            // read.
            case 1801:
                activity.showState(5);

        }
    }
}
