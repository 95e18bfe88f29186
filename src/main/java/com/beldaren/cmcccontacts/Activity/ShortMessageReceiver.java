/*
 * Keeps an open chat screen in step with broadcasts. The update action appends the carried
 * message, scrolls to it and marks it read, and the delete action removes a message by its key.
 * The two action checks are independent of each other.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageBase;

/** 
 * 接收短消息列表更新与删除广播
 */
final class ShortMessageReceiver extends BroadcastReceiver {

	ShortMessageReceiver(LCSingleChatUI lcsinglechat) {
		ui = lcsinglechat;
	}

	public final void onReceive(Context context, Intent intent) {
		// Null intents are ignored.
		if (intent == null) return;// 空

		// 消息更新
		if (intent.getAction().equalsIgnoreCase("com.beldaren.cmcccontacts.action.update_short_message_list")) {
			MessageBase msg = (MessageBase) intent.getSerializableExtra("msgList");
			if (msg != null) {
				ui.messageAdapter.appendMessage(msg);
				String logText = (new StringBuilder("单聊界面收到的消息：")).append(msg.toString()).toString();
				// Selecting the item at the adapter count scrolls the list to its end, so the new
				// message is visible.
				ui.messageList.setSelection(ui.messageAdapter.getCount());
				DbManager.getDatabase().getSettingsDao().markReadById(msg.getMsgId());
			}
		}
		
		// 删除消息
		if (intent.getAction().equalsIgnoreCase("com.beldaren.cmcccontacts.action.del_short_message")) {
			String kMsgId = intent.getStringExtra("msgID");
			ui.removeMessageByKey(kMsgId);
		}
	}

	// 外部类对象
	final LCSingleChatUI ui;
}
