/*
 * Handles taps in the four-item conversation menu. Index 0 opens the delete confirmation for the
 * captured row id, 1 calls, 2 edits before calling, and 3 copies the contact's primary number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.contact.ContactEntry;

final class ConversationMenuListener implements AdapterView.OnItemClickListener {
    final LCConversationUI activity;
    private final long rowId;
    private final ContactEntry contact;

    ConversationMenuListener(LCConversationUI conversationUI, long j, ContactEntry contactEntry) {
        activity = conversationUI;
        rowId = j;
        contact = contactEntry;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Unlike ConversationContactMenuListener this menu has no add-contact entry, so copy sits
        // at index 3 instead of 4.
        switch (position) {
            case 0:
                LCConversationUI conversationUI = activity;
                DeleteConversationClickListener deleteConversationClickListener = new DeleteConversationClickListener(activity, rowId, activity.conversationQuery, activity);
                long j = rowId;
                LCConversationUI context = activity;
                conversationUI.confirmDeleteConversation(deleteConversationClickListener);
                // Delete returns early, which skips dismissDialog below.
                return;
            case 1:
                PhoneUtils.call(activity, contact.getPrimaryNumber());
                break;
            case 2:
                activity.sendCallBeforeEdit(contact.getPrimaryNumber());
                break;
            case 3:
                activity.copyToClipboard(contact.getPrimaryNumber());
                break;
            default:
                break;
        }
        // Reached by call, edit, copy and unknown indices.
        activity.dismissDialog();
    }
}
