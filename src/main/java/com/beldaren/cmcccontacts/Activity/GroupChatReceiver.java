/*
 * Reacts to group broadcasts while the group chat screen is registered for them. It hides or shows
 * the group state bar, marks the group for reload, removes a deleted message, or appends a new
 * message and marks it read in the group database. Each action is tested separately, so every
 * matching branch runs, and the group id checks tie events to LCGroupChatUI.currentGroupId.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageBase;

final class GroupChatReceiver extends BroadcastReceiver {
	final LCGroupChatUI groupChatUI;

	GroupChatReceiver(LCGroupChatUI lCGroupChatUI) {
		groupChatUI = lCGroupChatUI;
	}

	public final void onReceive(Context context, Intent intent) {
		long l;
		if (intent.getAction().equalsIgnoreCase(
				"com.beldaren.legendcontact.action.quit_group_success")) {
			l = intent.getLongExtra("groupid", 0L);
			// A missing group id reads as 0 and is treated as applying to any group, so the bar is
			// hidden either way.
			if (l == 0L || l == LCGroupChatUI.currentGroupId)
				groupChatUI.groupStateView.setVisibility(View.GONE);
		}
		if (intent.getAction().equalsIgnoreCase(
				"com.beldaren.legendcontact.action.modify_group_base_info_success"))  {
			LCGroupChatUI.markGroupReload(groupChatUI);
		}
		// This action is compared case-sensitively, and a missing id matches only when
		// currentGroupId is 0.
		if (intent.getAction().equals(
				"com.beldaren.legendcontact.action.group_state_back")
				&& intent.getLongExtra("groupid", 0L) == LCGroupChatUI.currentGroupId)
			groupChatUI.groupStateView.setVisibility(View.VISIBLE);

		if (intent.getAction().equalsIgnoreCase(
				"com.beldaren.cmcccontacts.action.del_group_message")) {
			String msgId = intent.getStringExtra("msgID");
			groupChatUI.removeMessageByKey(msgId);
		}

		if (intent.getAction().equalsIgnoreCase(
				"com.beldaren.cmcccontacts.action.update_group_message_list")) {
			MessageBase message = (MessageBase)intent.getSerializableExtra("msgList");
			// A null message is skipped, so the database is marked only for messages actually
			// appended to the list.
			if (message != null) {
				groupChatUI.messageAdapter.appendMessage(message);
				DbManager.getDatabase().getGroupDao()
				.markMessageRead(message.getMsgId());
			}
		}
	}
}
