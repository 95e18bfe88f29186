/*
 * Fetches the current group's members off the main thread and replaces the stored members with
 * them. It then reports to groupChatUI.chatHandler: what 1 with the list on success, or what 0
 * when the fetch returns null.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.export.GroupService;

import java.util.ArrayList;

final class GroupMemberLoadTask implements Runnable {
	final LCGroupChatUI groupChatUI;

	private GroupMemberLoadTask(LCGroupChatUI lCGroupChatUI) {
		groupChatUI = lCGroupChatUI;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	GroupMemberLoadTask(LCGroupChatUI lCGroupChatUI, byte b) {
		this(lCGroupChatUI);
	}

	public final void run() {
		Message message = groupChatUI.chatHandler.obtainMessage();
		ArrayList arraylist = GroupService.fetchGroupUsers(LCGroupChatUI.currentGroupId);
		if (arraylist != null) {
			// Members are saved before the message is sent, so the handler runs after the database
			// write.
			DbManager.getDatabase().getGroupDao()
					.replaceGroupMembers(arraylist, LCGroupChatUI.currentGroupId, true);
			message.obj = arraylist;
			message.what = 1;
		} else {
			message.what = 0;
		}
		groupChatUI.chatHandler.sendMessage(message);
	}
}
