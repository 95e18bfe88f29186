/*
 * Handles taps in the conversation menu for a known contact. Delete opens a confirmation bound to
 * the conversation's row id, and the other entries act on the contact's primary number. Every tap
 * except delete then dismisses the dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.contact.ContactEntry;

/**
 * 对话联系菜单监听
 */
final class ConversationContactMenuListener implements AdapterView.OnItemClickListener {
    final LCConversationUI activity;
    /**
     * Row id of the conversation, passed on to the delete listener; there, -1 selects deleting all
     * conversations.
     */
    private final long rowId;
    private final ContactEntry contact;

    ConversationContactMenuListener(LCConversationUI conversationUI, long j, ContactEntry contactEntry) {
        activity = conversationUI;
        rowId = j;
        contact = contactEntry;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Positions follow the menu order: 0 delete, 1 call, 2 edit before call, 3 add contact
        // (toast only), 4 copy.
        switch (position) {
            case 0:
                LCConversationUI conversationUI = activity;
                // The delete listener shares the activity's conversationQuery handler, which
                // ConversationDeleteTask later uses to run the deletion.
                DeleteConversationClickListener deleteConversationClickListener = new DeleteConversationClickListener(activity, rowId, activity.conversationQuery, activity);
                long j = rowId;
                LCConversationUI context = activity;
                conversationUI.confirmDeleteConversation(deleteConversationClickListener);
                // Returns instead of breaking, which skips dismissDialog below and leaves the
                // dialog to the confirmation step.
                return;
            case 1:
                PhoneUtils.call(activity, contact.getPrimaryNumber());
                break;
            case 2:
                activity.sendCallBeforeEdit(contact.getPrimaryNumber());
                break;
            case 3:
                Toast.makeText(activity, "添加联系人", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                activity.copyToClipboard(contact.getPrimaryNumber());
                break;
            default:
                break;
        }

        activity.dismissDialog();
    }
}
