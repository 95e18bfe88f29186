/*
 * Builds an options dialog for a long-pressed chat row and stores it in the activity's dialog
 * field, so MessageMenuClickListener can dismiss it later. The message comes from the tag of a
 * plain TextView or from a MessageListItem.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.contact.ChatMessage;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.MessageListItem;

final class MessageLongClickListener implements
        android.widget.AdapterView.OnItemLongClickListener {
    final LCComposeMessageUI activity;

    MessageLongClickListener(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final boolean onItemLongClick(AdapterView adapterview, View view,
			int i, long l) {
		ChatMessage obj = null;
		if (view instanceof TextView) {
			obj = (ChatMessage) view.getTag();
		} else {
			MessageListItem item = (MessageListItem) view;
			obj = item.getMessage();
		}
		String items[] = null;
		// Text messages offer delete, copy and forward, while other messages and a null message
		// offer only delete. Menu positions 1 and 2 therefore appear only when there is a text
		// body to use.
		if (obj != null && obj.isTextMessage()) {
			items = (new String[] { "删除", "复制", "转发" });
		} else {
			items = (new String[] { "删除" });
		}
		activity.dialog = DialogUtils.createListDialog(activity, (new StringBuilder()).append("").append("选项").toString(), items,
				new MessageMenuClickListener(this, i, obj), activity.screenWidth);
		// Returning true marks the long press as consumed.
		return true;
	
	}
}
