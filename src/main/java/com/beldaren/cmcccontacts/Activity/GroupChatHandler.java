/*
 * Receives the result of GroupMemberLoadTask on the handler's thread. Only what 1, a successful
 * member load, is acted on.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.AvatarCache;

import java.util.ArrayList;

final class GroupChatHandler extends Handler {
	GroupChatHandler(LCGroupChatUI lCGroupChatUI) {
		groupChatUI = lCGroupChatUI;
	}

	public final void handleMessage(Message message) {
		// obj is null for what 0; casting null still succeeds, and only case 1 uses the list.
		ArrayList arraylist = (ArrayList) message.obj;
		switch (message.what) {
		case 1:
			// Refreshes the message list, shows the loaded members, and removes the cached avatar
			// for currentGroupId.
			groupChatUI.messageAdapter.notifyDataSetChanged();
			groupChatUI.showMessages(arraylist);
			AvatarCache.removeGroupAvatar(com.beldaren.cmcccontacts.Activity.LCGroupChatUI.currentGroupId);
			break;
		}
	}

	final LCGroupChatUI groupChatUI;
}
